/*
 * Wraps the details of an app update in a Data record. It holds String fields such as version,
 * download_url, binary and update_log, plus whole-number id, app_type and update_type. Only Data
 * implements Serializable, so it can be written out with Java serialization on its own while the
 * outer bean cannot. Accessors read and write fields with no checks.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;

import java.io.Serializable;

public class UpdateBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData( Data data ) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Changing its
     * fields or non-private methods changes that value, and copies written before the change then
     * fail to load with InvalidClassException.
     */
    public static class Data implements Serializable {
        private String create_time;
        private int id;
        private int app_type;
        private String binary;
        private String download_url;
        private String modify_time;
        private String update_log;
        private int update_type;
        /**
         * version is kept as a String; this class does no comparison or parsing of it.
         */
        private String version;

        public String getCreate_time() {
            return create_time;
        }

        public int getId() {
            return id;
        }

        public int getApp_type() {
            return app_type;
        }

        public int getUpdate_type() {
            return update_type;
        }

        public String getBinary() {
            return binary;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getModify_time() {
            return modify_time;
        }

        public String getUpdate_log() {
            return update_log;
        }

        public String getVersion() {
            return version;
        }


        public void setCreate_time( String create_time ) {
            this.create_time = create_time;
        }

        public void setId( int id ) {
            this.id = id;
        }

        public void setApp_type( int app_type ) {
            this.app_type = app_type;
        }

        public void setBinary( String binary ) {
            this.binary = binary;
        }

        public void setDownload_url( String download_url ) {
            this.download_url = download_url;
        }

        public void setModify_time( String modify_time ) {
            this.modify_time = modify_time;
        }

        public void setUpdate_log( String update_log ) {
            this.update_log = update_log;
        }

        public void setUpdate_type( int update_type ) {
            this.update_type = update_type;
        }

        public void setVersion( String version ) {
            this.version = version;
        }
    }
}
