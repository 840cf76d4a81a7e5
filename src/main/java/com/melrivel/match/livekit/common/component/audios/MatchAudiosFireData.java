/*
 * Keeps per-user fire counts and avatar borders in one lazily created shared instance built on
 * concurrent collections. Counts are stored as decimal strings keyed by user id and are parsed
 * back on read. A separate id list decides whether a count is reported at all, so getFireNum
 * returns a stored value only for ids that saveFirstFire or saveNewFire registered. clear empties
 * all three collections together.
 */
package com.melrivel.match.livekit.common.component.audios;

import com.melrivel.common.entity.match.info.MatchGuardBean;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MatchAudiosFireData {

    public static MatchAudiosFireData instance ;

    private ConcurrentHashMap<String, String> fireData ;

    private CopyOnWriteArrayList<String> severFireData ;

    private ConcurrentHashMap<String, MatchGuardBean.AvaterBorder> fireBorder;

    private MatchAudiosFireData(){
        fireData = new ConcurrentHashMap<>();
        severFireData = new CopyOnWriteArrayList<>();
        fireBorder = new ConcurrentHashMap<>();
    }

    public static MatchAudiosFireData getInstance(){
        // Creation happens under the class lock, so concurrent first calls build a single
        // instance.
        synchronized (MatchAudiosFireData.class) {
            if (instance == null) {
                instance = new MatchAudiosFireData();
            }
        }
        return instance;
    }

    public void saveBorder(String userId, MatchGuardBean.AvaterBorder avaterBorder){
        fireBorder.put(userId, avaterBorder);
    }

    public void saveFirstFire(String userId, int currentNum){
        fireData.put(userId, currentNum + "");
        // Each call appends, so calling this twice for one id lists it twice; contains-based
        // checks are unaffected.
        severFireData.add(userId);
    }

    /**
     * Adds to any existing count, e.g. a stored "5" plus addNum 3 becomes "8"; with no entry it
     * stores addNum as is; it never registers the id in severFireData.
     */
    public void saveFire(String userId, int addNum){
        String oldFire = fireData.get(userId);
        if (oldFire != null){
            int fireNum = Integer.parseInt(oldFire) + addNum ;
            fireData.put(userId, fireNum + "");
        } else {
            fireData.put(userId, addNum + "");
        }
    }

    public void saveNewFire(String userId, int newFireNum){
        // Registers the id only once, then overwrites any previous count instead of adding to it.
        if (!fireIsHas(userId)){
            severFireData.add(userId);
        }
        fireData.put(userId, newFireNum + "");
    }

    /**
     * Returns 0 for an unregistered id even if saveFire stored a count for it, and 0 for a
     * registered id with no stored value.
     */
    public int getFireNum(String userId){
        if (fireIsHas(userId)){
            String data = fireData.get(userId);
            if (data != null){
                return Integer.parseInt(data);
            } else {
                return 0 ;
            }
        } else {
            return 0 ;
        }
    }

    public MatchGuardBean.AvaterBorder getUserBorder(String userId){
        if (borderIsHas(userId)){
            return fireBorder.get(userId);
        } else{
            return null ;
        }
    }

    public void clear(){
        fireBorder.clear();
        fireData.clear();
        severFireData.clear();

    }

    public boolean fireIsHas(String userId){
        if (severFireData.contains(userId)){
            return true;
        } else {
            return false;
        }
    }

    public boolean borderIsHas(String userId){
        if (fireBorder.containsKey(userId)){
            return true ;
        } else {
            return false ;
        }
    }
}
