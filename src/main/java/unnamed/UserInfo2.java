package unnamed;

/** A user as the user service hands it to the screens. */
public class UserInfo2 {
    public int uid;
    public String account = "";
    public String phone = "";
    public String displayAccount = "";
    public String nickname = "";
    public String signature = "";
    /** 0 account or phone, 1 Sina, 2 QQ. */
    public int loginType;
    /** The user already wears the guild's title (prefix). */
    public boolean isGuildPrefixUsed;
}
