package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Play Store's billing service. Its purchase screen is the intent in BUY_INTENT,
 * which carries the result that screen hands back: unpaid (RESPONSE_CODE 1) unless the caller
 * of setPaid, a test, says the buyer paid; then RESPONSE_CODE 0 and the purchase data, whose
 * token can be consumed once.
 */
public class InAppBillingService extends IInAppBillingService.Stub {
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    private final Context context;
    private final Set<String> ownedTokens = new HashSet<String>();
    private boolean paid;
    private int purchaseCount;

    public InAppBillingService(Context context) {
        this.context = context;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Intent result = new Intent(ACTION_PURCHASE);
        if (paid) {
            String token = packageName + "." + sku + "." + (++purchaseCount);
            try {
                JSONObject purchase = new JSONObject().put("packageName", packageName)
                        .put("productId", sku).put("purchaseToken", token);
                result.putExtra("INAPP_PURCHASE_DATA", purchase.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            ownedTokens.add(token);
            result.putExtra("RESPONSE_CODE", 0);
        } else {
            result.putExtra("RESPONSE_CODE", 1);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, purchaseCount, result,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // 0: consumed; 8: the item is not owned
        return ownedTokens.remove(purchaseToken) ? 0 : 8;
    }
}
