package smsr.com.cw.payments;

/** Test code only: the billing answers premium for a test (setPremium(false) goes back to unpaid). */
public final class PremiumForTests {

    private PremiumForTests() {
    }

    public static void setPremium(boolean premium) {
        BillingManager.instance = !premium ? null : new BillingManager() {
            @Override
            public boolean isAdFree() {
                return true;
            }

            @Override
            public boolean isPremiumUser() {
                return true;
            }
        };
    }
}
