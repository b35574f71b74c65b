/*
 * Login reply fields, named after their JSON keys. active and upload_user_photo_date are boxed, so
 * they stay null when the reply leaves them out.
 */
package cn.velsalin.wallet.model;

import cn.velsalin.entity.BCRestfulCommonResult;

/**
 * Login reply without its app list.
 */
public class LoginNoAppResponse extends BCRestfulCommonResult {
    public boolean verify_status;
    public Boolean active;
    public String session_id;
    public String object_id;
    public String parent_account;
    public String account_name;
    public String wx_official_account;
    public Long upload_user_photo_date;
}
