/*
 * Plain holder for a saved login: whether it is a main account, the account name and its password,
 * all set by the constructor.
 */
package cn.velsalin.wallet.model;

/**
 * The login kept in WalletCache.
 */
public class CachedLoginAcc {
    public boolean isMainAcc;
    public String account;
    public String password;

    public CachedLoginAcc(boolean isMainAcc, String account, String password) {
        this.isMainAcc = isMainAcc;
        this.account = account;
        this.password = password;
    }
}
