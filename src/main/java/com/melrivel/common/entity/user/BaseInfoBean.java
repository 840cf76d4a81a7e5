/*
 * Response model for a user's basic profile. The top-level bean wraps a Data object that groups an
 * identity-verification flag, a location string, a voice audit record and a BaseInfo profile made
 * of numeric codes paired with display strings. Most members are plain field accessors. The one
 * piece of logic is VoiceAudit's duration getter, which falls back to parsing a JSON string and
 * keeps the value it reads.
 */
package com.melrivel.common.entity.user;

import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.google.gson.Gson;

public class BaseInfoBean extends BaseBean{

    /**
     * Null until assigned, so callers reading nested values must check it first.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Private shape used only to parse VoiceAudit.extraJson. The outer class reads its field
     * directly, which Java permits for private members of a nested class, so the accessors here
     * are not used on that path.
     */
    private static class VoiceExtraJson{
        private int voice_duration;

        public int getVoice_duration() {
            return voice_duration;
        }

        public void setVoice_duration(int voice_duration) {
            this.voice_duration = voice_duration;
        }
    }

    /**
     * Nothing in this class assigns extraJson and it has no setter, so it only gets a value
     * through reflective field population.
     */
    public static class VoiceAudit{
        private String extraJson;
        private int status;
        private String info;
        /**
         * Zero or negative means unknown; getVoice_duration then tries extraJson and stores what
         * it finds here.
         */
        private int voice_duration;

        public String getExtraJson() {
            return extraJson;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        /**
         * Lazily resolves the duration: a positive stored value is returned as is, otherwise a
         * non-empty extraJson is parsed with a new Gson instance. Example: with the field at 0 and
         * extraJson {"voice_duration":15}, it returns 15 and keeps it, so the next call skips
         * parsing. If the parsed value is also 0, every call parses again. Malformed JSON makes
         * Gson throw.
         */
        public int getVoice_duration() {
            if (voice_duration <= 0 && !TextUtils.isEmpty(extraJson)){
                voice_duration = (new Gson().fromJson(extraJson, VoiceExtraJson.class)).voice_duration;
            }
            return voice_duration;
        }
    }

    /**
     * Payload grouping in which any object field may be null, and identity_verification reads
     * false when never set.
     */
    public static class Data {

        private boolean identity_verification;
        private VoiceAudit voice_audit;
        private BaseInfo baseInfo;
        private String location;

        public boolean isIdentity_verification() {
            return identity_verification;
        }

        public void setIdentity_verification(boolean identity_verification) {
            this.identity_verification = identity_verification;
        }

        public VoiceAudit getVoice_audit() {
            return voice_audit;
        }

        public void setVoice_audit(VoiceAudit voice_audit) {
            this.voice_audit = voice_audit;
        }

        public BaseInfo getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfo baseInfo) {
            this.baseInfo = baseInfo;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }

    /**
     * Several attributes appear twice, as an int code (cohabit, house, marital) and as a display
     * string (cohabitStr, houseStr, maritalStr). The two are stored independently, and nothing
     * here keeps them in step.
     */
    public static class BaseInfo{
        private String modify_time;
        private String name;
        private int id;
        private int age;
        private int height;
        private int type;
        private String voiceUrl;
        /**
         * Separate from VoiceAudit's duration; nothing here copies one into the other.
         */
        private int voiceDuration;
        private int cohabit;
        private String cohabitStr;
        private int house;
        private String houseStr;
        private int marital;
        private String maritalStr;
        private int income;
        private String jobStr;
        private int jobId;
        private int type_id;
        /**
         * The field name keeps its leading m, so the accessors are getmChange and setmChange, and
         * anything mapping by field name sees mChange.
         */
        private int mChange;
        private String create_time;

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public int getVoiceDuration() {
            return voiceDuration;
        }

        public void setVoiceDuration(int voiceDuration) {
            this.voiceDuration = voiceDuration;
        }
        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }
        public String getCohabitStr() {
            return cohabitStr;
        }

        public void setCohabitStr(String cohabitStr) {
            this.cohabitStr = cohabitStr;
        }

        public String getHouseStr() {
            return houseStr;
        }

        public void setHouseStr(String houseStr) {
            this.houseStr = houseStr;
        }

        public String getMaritalStr() {
            return maritalStr;
        }

        public void setMaritalStr(String maritalStr) {
            this.maritalStr = maritalStr;
        }

        public int getHouse() {
            return house;
        }

        public void setHouse(int house) {
            this.house = house;
        }

        public int getCohabit() {
            return cohabit;
        }

        public void setCohabit(int cohabit) {
            this.cohabit = cohabit;
        }

        public String getJobStr() {
            return jobStr;
        }

        public void setJobStr(String jobStr) {
            this.jobStr = jobStr;
        }

        public int getIncome() {
            return income;
        }

        public void setIncome(int income) {
            this.income = income;
        }

        public int getMarital() {
            return marital;
        }

        public void setMarital(int marital) {
            this.marital = marital;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getmChange() {
            return mChange;
        }

        public void setmChange(int mChange) {
            this.mChange = mChange;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public int getJobId() {
            return jobId;
        }

        public void setJobId(int jobId) {
            this.jobId = jobId;
        }

        public String getModify_time() {
            return modify_time;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
