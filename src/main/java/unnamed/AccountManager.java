package unnamed;

/** The account of the user logged in, as the screens read it: the login manager's, or an empty one. */
public class AccountManager {

    public LoginInfo getMyInfo() {
        LoginInfo info = ManagerProxy.getLoginManager().getMyInfo();
        return info != null ? info : LoginInfoConstants.EMPTY;
    }

    public int getMyUid() {
        return ManagerProxy.getLoginManager().getMyUid();
    }

    public String getMyAccount() {
        return ManagerProxy.getLoginManager().getMyAccount();
    }
}
