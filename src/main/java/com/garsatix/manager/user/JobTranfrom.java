/*
 * Converts a profession id into display text using Android string-array resources grouped in seven
 * pairs. In each pair, the id array and the text array match by position. Groups are checked in
 * order from 1 to 7, and the first group containing the id supplies the text, so an id present in
 * two groups resolves to the earlier one. An id found in no group yields an empty string.
 */
package com.garsatix.manager.user;

import android.content.res.Resources;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.R;

import java.util.Arrays;
import java.util.List;

/**
 * 职业id转换到具体的文字<br/>
 */
public class JobTranfrom {

    public static String tranfromById(String id) {
        Resources resources = BaseApplication.getInstance().getResources();
        List<String> jobIdList;

        jobIdList=Arrays.asList(resources.getStringArray(R.array.mine_profession_job_id_1));
        // String.valueOf turns a null id into the text "null" instead of throwing, so a null id
        // simply matches nothing in ordinary data.
        if(jobIdList.contains(String.valueOf(id))) {
            return jobById(jobIdList, resources.getStringArray(R.array.mine_profession_id_1), id);
        }

        jobIdList=Arrays.asList(resources.getStringArray(R.array.mine_profession_job_id_2));
        if(jobIdList.contains(String.valueOf(id))) {
            return jobById(jobIdList, resources.getStringArray(R.array.mine_profession_id_2), id);
        }

        jobIdList=Arrays.asList(resources.getStringArray(R.array.mine_profession_job_id_3));
        if(jobIdList.contains(String.valueOf(id))) {
            return jobById(jobIdList, resources.getStringArray(R.array.mine_profession_id_3), id);
        }

        jobIdList=Arrays.asList(resources.getStringArray(R.array.mine_profession_job_id_4));
        if(jobIdList.contains(String.valueOf(id))) {
            return jobById(jobIdList, resources.getStringArray(R.array.mine_profession_id_4), id);
        }

        jobIdList=Arrays.asList(resources.getStringArray(R.array.mine_profession_job_id_5));
        if(jobIdList.contains(String.valueOf(id))) {
            return jobById(jobIdList, resources.getStringArray(R.array.mine_profession_id_5), id);
        }

        jobIdList=Arrays.asList(resources.getStringArray(R.array.mine_profession_job_id_6));
        if(jobIdList.contains(String.valueOf(id))) {
            return jobById(jobIdList, resources.getStringArray(R.array.mine_profession_id_6), id);
        }

        jobIdList=Arrays.asList(resources.getStringArray(R.array.mine_profession_job_id_7));
        if(jobIdList.contains(String.valueOf(id))) {
            return jobById(jobIdList, resources.getStringArray(R.array.mine_profession_id_7), id);
        }
        return "";
    }

    /**
     * The id's position in the id list indexes the text array: an id at index 2 returns arr[2].
     * The text array must be at least as long as the id list, or this throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String jobById(List<String> list, String[] arr, String id) {
        return arr[list.indexOf(String.valueOf(id))];
    }
}
