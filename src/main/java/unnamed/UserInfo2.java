package unnamed;

public class UserInfo2 {
}
