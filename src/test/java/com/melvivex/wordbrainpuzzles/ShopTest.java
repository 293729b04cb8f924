/*
 * Exercises the hint shop dialog with an InAppBillingService object bound through Robolectric
 * where the store's billing service would be found. It checks the six listed packages, the free
 * store-page row that pays only once, paid and unpaid purchases, ad removal, a purchase tap with
 * no billing bound, and the rate button. buy mimics the purchase screen: it takes the intent saved
 * in the last IntentSender request's pending intent and hands it back through onActivityResult
 * with RESULT_OK.
 */
package com.melvivex.wordbrainpuzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Hint shop, store bonus, Play billing purchases and the rate button. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * The expected page is the market prefix followed by the app's package name.
     */
    static final String STORE_PAGE = "market://details?id=com.melvivex.wordbrainpuzzles";

    /** Binds the billing stand-in where the Play Store's service would be. */
    static InAppBillingService bindBilling() {
        InAppBillingService billing = new InAppBillingService(RuntimeEnvironment.getApplication());
        // The binding is registered for the billing bind action with the vending package set, so a
        // bindService call with that intent reaches this instance.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "InAppBillingService"), billing);
        return billing;
    }

    /** Taps a shop row and, like the purchase screen, hands its result back to the app. */
    static Intent buy(Player p, int row) {
        Player.tapRow(p.activity.hintView, row);
        ShadowActivity.IntentSenderRequest request = shadowOf(p.activity).getLastIntentSenderRequest();
        // The result intent handed back is the one saved inside the pending intent that the app
        // passed for the purchase.
        Intent result = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        p.activity.onActivityResult(request.requestCode, Activity.RESULT_OK, result);
        return result;
    }

    static String nextStartedPage(Player p) {
        return shadowOf(p.activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void hintBoxOpensTheShopWithSixPackages() {
        Player p = new Player();
        p.tap(8);
        assertTrue(p.activity.buyHintDialog.isShowing());
        ListAdapter rows = p.activity.hintView.getAdapter();
        assertEquals(6, rows.getCount());
        String[] names = {"5 Hints", "10 Hints", "30 Hints", "80 Hints", "200 Hints", "Remove ads"};
        for (int i = 0; i < 6; i++) assertEquals(names[i], ((HintPackage) rows.getItem(i)).hintName);
        // Row 0 is priced "Rate", the row that opens the store page instead of buying.
        assertEquals("Rate", ((HintPackage) rows.getItem(0)).hintCost);
    }

    @Test
    public void storeBonusOpensTheStorePageAndPaysOnce() {
        Player p = new Player();
        p.tap(8);
        Player.tapRow(p.activity.hintView, 0);
        assertEquals(STORE_PAGE, nextStartedPage(p));
        assertEquals(10 + Environment.inAppHint1, Environment.hintCount);
        // A second tap still opens the page but adds nothing, so the bonus is paid once.
        Player.tapRow(p.activity.hintView, 0);
        assertEquals(STORE_PAGE, nextStartedPage(p));
        assertEquals(10 + Environment.inAppHint1, Environment.hintCount);
    }

    @Test
    public void unpaidPurchaseGivesNothing() {
        bindBilling();
        Player p = new Player();
        p.tap(8);
        buy(p, 1);
        // With paid left unset, the purchase result adds no hints to the starting 10.
        assertEquals(10, Environment.hintCount);
    }

    @Test
    public void eachPaidPackagePaysItsOwnAmountAndIsConsumed() throws Exception {
        InAppBillingService billing = bindBilling();
        billing.setPaid(true);
        Player p = new Player();
        p.tap(8);
        // Rows 1 to 4 are expected to add 10, 30, 80 and 200 hints in turn.
        int[] amounts = {10, 30, 80, 200};
        int hints = 10;
        for (int row = 1; row <= 4; row++) {
            Intent result = buy(p, row);
            hints += amounts[row - 1];
            assertEquals(hints, Environment.hintCount);
            // The token is read from the result's purchase JSON, so the service can be asked about
            // exactly the purchase the app just handled.
            String token = new JSONObject(result.getStringExtra("INAPP_PURCHASE_DATA")).getString("purchaseToken");
            assertEquals(8, billing.consumePurchase(3, Environment.PAC_NAME, token));
        }
        // The saved count read back through getHintCount matches the running total.
        assertEquals(hints, p.activity.getHintCount());
    }

    @Test
    public void paidAdRemovalHidesTheBannerAndStopsInterstitials() {
        bindBilling().setPaid(true);
        // Progress at pack 0 level 2 opens two levels, the case where PlayTest sees an ad logged
        // on the second opening.
        Player p = new Player(0, 2);
        p.tap(8);
        buy(p, 5);
        // Ad removal adds no hints; afterwards the banner is GONE and the second opening logs
        // nothing.
        assertEquals(10, Environment.hintCount);
        p.tap(12);
        assertEquals(View.GONE, p.activity.adView.getVisibility());
        Player.tapRow(p.activity.masterView, 0);
        Player.tapRow(p.activity.levelView, 0);
        p.activity.onBackPressed();
        Player.tapRow(p.activity.levelView, 1);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }

    @Test
    public void withoutBillingAPurchaseTapChangesNothing() {
        Player p = new Player();
        p.tap(8);
        Player.tapRow(p.activity.hintView, 1);
        // With no billing bound, a tap on a paid row sends no purchase request and the count stays
        // at 10.
        assertNull(shadowOf(p.activity).getLastIntentSenderRequest());
        assertEquals(10, Environment.hintCount);
    }

    @Test
    public void rateButtonOpensTheStorePage() {
        Player p = new Player();
        p.tap(112);
        assertEquals(STORE_PAGE, nextStartedPage(p));
    }
}
