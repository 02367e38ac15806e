package smsr.com.cw;

/**
 * A page of a host screen: it takes the intents the host hands on (as a RefreshableFragment)
 * and may consume the back key.
 */
public interface IHomeFragment extends RefreshableFragment {
    boolean onBackPressed();
}
