/*
 * Reply listing sub-accounts, each a login account with its nick name; a field missing from the
 * JSON stays null.
 */
package cn.velsalin.wallet.model;

import cn.velsalin.entity.BCRestfulCommonResult;

import java.util.List;

/**
 * Sub-accounts of the selected app.
 */
public class SubAccountList extends BCRestfulCommonResult {
    public List<SubAccount> sub_accounts;

    public static class SubAccount {
        public String account;
        public String nick_name;
    }
}
