/*
 * Stands in for the Play Store's billing service (com.android.vending.billing.IInAppBillingService),
 * which the real Play Billing library 7.1.1 binds to and which needs the Play Store. It is the
 * service's binder: the library's own client (BillingClientImpl) talks to it in-process through the
 * library's service interface (play_billing.zzan in 7.1.1). It holds a small catalog of store
 * products and answers each call from the request: product details for the asked ids of the asked
 * type, no owned purchases, and a refused buy: it takes no payment, so every user stays unpaid.
 * Each call is logged ("method type ids") in calls, so a test can see what the app asked.
 */
package standin.billing;

import android.os.Binder;
import android.os.Bundle;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.android.gms.internal.play_billing.zzac;
import com.google.android.gms.internal.play_billing.zzae;
import com.google.android.gms.internal.play_billing.zzag;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzak;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzap;
import com.google.android.gms.internal.play_billing.zzy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class PlayBillingService extends Binder implements zzan {

    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";

    /** Response codes of the billing service (BillingClient.BillingResponseCode). */
    private static final int OK = 0;
    private static final int FEATURE_NOT_SUPPORTED = -2;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_NOT_OWNED = 8;

    /** The calls received, one "method type ids" line each, in order. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    /** The store's products: id, type, name, price in micros, billing period (subscriptions). */
    private static final Object[][] CATALOG = {
            {"premium_weekly", "subs", "Pro weekly", 4_990_000L, "P1W"},
            {"premium_monthly", "subs", "Pro monthly", 9_990_000L, "P1M"},
            {"premium_yearly", "subs", "Pro yearly", 29_990_000L, "P1Y"},
            {"premium_lifetime", "inapp", "Pro lifetime", 59_990_000L, null},
    };

    public PlayBillingService() {
        attachInterface(this, DESCRIPTOR);
    }

    // isBillingSupported: both product types are supported at every API level.
    @Override
    public int zzy(int apiVersion, String packageName, String type) {
        calls.add("isBillingSupported " + type);
        return OK;
    }

    @Override
    public int zzc(int apiVersion, String packageName, String type, Bundle extras) {
        calls.add("isBillingSupported " + type);
        return OK;
    }

    // consumePurchase: nothing is owned, so nothing can be consumed.
    @Override
    public int zza(int apiVersion, String packageName, String purchaseToken) {
        calls.add("consume " + purchaseToken);
        return ITEM_NOT_OWNED;
    }

    // acknowledgePurchase
    @Override
    public Bundle zzd(int apiVersion, String packageName, String purchaseToken, Bundle extras) {
        calls.add("acknowledge " + purchaseToken);
        return response(ITEM_NOT_OWNED, "No purchase with this token");
    }

    // consumePurchase with extra params
    @Override
    public Bundle zze(int apiVersion, String packageName, String purchaseToken, Bundle extras) {
        calls.add("consume " + purchaseToken);
        return response(ITEM_NOT_OWNED, "No purchase with this token");
    }

    // getBuyIntent
    @Override
    public Bundle zzf(int apiVersion, String packageName, String productId, String type, String payload) {
        return buy(productId, type);
    }

    // getBuyIntentExtraParams
    @Override
    public Bundle zzg(int apiVersion, String packageName, String productId, String type, String payload, Bundle extras) {
        return buy(productId, type);
    }

    // getPurchaseHistory
    @Override
    public Bundle zzh(int apiVersion, String packageName, String type, String continuationToken, Bundle extras) {
        calls.add("purchaseHistory " + type);
        return ownedItems();
    }

    // getPurchases
    @Override
    public Bundle zzi(int apiVersion, String packageName, String type, String continuationToken) {
        calls.add("purchases " + type);
        return ownedItems();
    }

    // getPurchasesExtraParams
    @Override
    public Bundle zzj(int apiVersion, String packageName, String type, String continuationToken, Bundle extras) {
        calls.add("purchases " + type);
        return ownedItems();
    }

    // getSkuDetails
    @Override
    public Bundle zzk(int apiVersion, String packageName, String type, Bundle skus) {
        return details(type, skus);
    }

    // getSkuDetailsExtraParams
    @Override
    public Bundle zzl(int apiVersion, String packageName, String type, Bundle skus, Bundle extras) {
        return details(type, skus);
    }

    // The alternative-billing, external-offer, billing-config and in-app-message calls: not offered.
    @Override
    public void zzm(int apiVersion, String packageName, Bundle extras, zzy callback) throws android.os.RemoteException {
        callback.zza(response(FEATURE_NOT_SUPPORTED, "Not offered"));
    }

    @Override
    public void zzn(int apiVersion, String packageName, Bundle extras, zzaa callback) throws android.os.RemoteException {
        callback.zza(response(FEATURE_NOT_SUPPORTED, "Not offered"));
    }

    @Override
    public void zzo(int apiVersion, String packageName, Bundle extras, zzac callback) throws android.os.RemoteException {
        callback.zza(response(FEATURE_NOT_SUPPORTED, "Not offered"));
    }

    @Override
    public void zzp(int apiVersion, String packageName, Bundle extras, zzae callback) throws android.os.RemoteException {
        callback.zza(response(FEATURE_NOT_SUPPORTED, "Not offered"));
    }

    @Override
    public void zzq(int apiVersion, String packageName, Bundle extras, zzag callback) throws android.os.RemoteException {
        callback.zza(response(FEATURE_NOT_SUPPORTED, "Not offered"));
    }

    @Override
    public void zzr(int apiVersion, String packageName, Bundle extras, zzai callback) throws android.os.RemoteException {
        callback.zza(response(FEATURE_NOT_SUPPORTED, "Not offered"));
    }

    @Override
    public void zzs(int apiVersion, String packageName, Bundle extras, zzak callback) throws android.os.RemoteException {
        callback.zza(response(FEATURE_NOT_SUPPORTED, "Not offered"));
    }

    @Override
    public void zzt(int apiVersion, String packageName, Bundle extras, zzap callback) throws android.os.RemoteException {
        callback.zza(response(FEATURE_NOT_SUPPORTED, "Not offered"));
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    /** A known product is refused for want of payment; an unknown one is unavailable. */
    private static Bundle buy(String productId, String type) {
        calls.add("buy " + type + " " + productId);
        if (find(productId, type) == null) {
            return response(ITEM_UNAVAILABLE, "No product " + productId + " of type " + type);
        }
        return response(BILLING_UNAVAILABLE, "The store stand-in takes no payment");
    }

    /** No purchase is owned: three empty lists. */
    private static Bundle ownedItems() {
        Bundle bundle = response(OK, "");
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        return bundle;
    }

    /** The product details JSON of each asked id the catalog holds with the asked type. */
    private static Bundle details(String type, Bundle skus) {
        ArrayList<String> ids = skus == null ? null : skus.getStringArrayList("ITEM_ID_LIST");
        calls.add("details " + type + " " + (ids == null ? "" : String.join(",", ids)));
        ArrayList<String> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                Object[] product = find(id, type);
                if (product != null) list.add(json(product));
            }
        }
        Bundle bundle = response(OK, "");
        bundle.putStringArrayList("DETAILS_LIST", list);
        return bundle;
    }

    private static Object[] find(String id, String type) {
        for (Object[] product : CATALOG) {
            if (product[0].equals(id) && product[1].equals(type)) return product;
        }
        return null;
    }

    private static String json(Object[] product) {
        String id = (String) product[0];
        String type = (String) product[1];
        String name = (String) product[2];
        long micros = (Long) product[3];
        String price = String.format(Locale.US, "$%.2f", micros / 1_000_000.0);
        String offer = "{\"priceAmountMicros\":" + micros + ",\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"" + price + "\"";
        String head = "{\"productId\":\"" + id + "\",\"type\":\"" + type + "\",\"title\":\"" + name + " (Remove)\",\"name\":\""
                + name + "\",\"description\":\"" + name + "\",\"skuDetailsToken\":\"token-" + id + "\"";
        if ("inapp".equals(type)) {
            return head + ",\"oneTimePurchaseOfferDetails\":" + offer + "}}";
        }
        String phase = offer + ",\"billingPeriod\":\"" + product[4] + "\",\"recurrenceMode\":1,\"billingCycleCount\":0}";
        return head + ",\"subscriptionOfferDetails\":[{\"basePlanId\":\"" + id + "-base\",\"offerIdToken\":\"offer-" + id
                + "\",\"offerTags\":[],\"pricingPhases\":[" + phase + "]}]}";
    }

    private static Bundle response(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", message);
        return bundle;
    }
}
