package a.a.a.a;

import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Stand-in for greenDAO 1.3's IdentityScopeType under its ProGuard name. Java enums cannot be
 * extended, so each constant holds the greendao 1.3.7 constant it stands for.
 */
public enum d {
    Session(IdentityScopeType.Session), None(IdentityScopeType.None);

    /** The greendao constant. */
    public final IdentityScopeType a;

    d(IdentityScopeType type) {
        a = type;
    }
}
