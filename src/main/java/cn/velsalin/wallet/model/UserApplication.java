/*
 * One app entry from the login reply, parsed field by field from JSON; selectApp copies app_id and
 * app_secret into BCCache.
 */
package cn.velsalin.wallet.model;

/**
 * One of the merchant's apps, as the login reply lists it.
 */
public class UserApplication {
    public String app_id;
    public String app_secret;
    public String app_name;
    public String nick_name;
    public String app_avatar;
    // 2: may query every account's bills
    public int acl_query;
    // 2: may refund any bill, 1: only its own
    public int acl_refund;
    public boolean wx_sub_mch;

    /**
     * Returns app_avatar unchanged, null when the reply had none.
     */
    public String getAppAvatarURI() {
        return app_avatar;
    }
}
