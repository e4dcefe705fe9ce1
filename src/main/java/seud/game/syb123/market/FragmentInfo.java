package seud.game.syb123.market;

import android.os.Bundle;

public class FragmentInfo {
    public Class<?> fragmentClass;
    public Bundle mBundle;

    /**
     * The bundle is stored by reference, so later changes made to it show through here.
     */
    public FragmentInfo(Class<?> fragmentClass, Bundle path) {
        this.fragmentClass = fragmentClass;
        this.mBundle = path;
    }

}
