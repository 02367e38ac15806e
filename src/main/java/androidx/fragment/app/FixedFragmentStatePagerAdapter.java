package androidx.fragment.app;

/**
 * The pager adapter the sticker tabs extend: a FragmentStatePagerAdapter, whose pages off screen
 * are kept as saved state only, on the fragment manager it is given.
 */
@SuppressWarnings("deprecation")
public abstract class FixedFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public FixedFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
