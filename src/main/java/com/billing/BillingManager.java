/*
 * Connects to the Play Billing library, looks up one subscription product and records an owned
 * premium subscription in SharedPreferences. step1 stores the activity, builds the client with the
 * purchasesUpdatedListener field and calls step2, which starts the connection. Once setup reports
 * OK, step3 asynchronously loads the product details into pd and then calls step5 to query
 * subscriptions the user already owns. _Subscribe goes through step4, which opens the purchase
 * flow only after pd has been loaded. A completed purchase of SKU_PREMIUM sets "withFullPremium"
 * in the "withAdsPPP" preferences and calls Subscription.instance, so step1 must run first to set
 * activity.
 */
package com.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.melbenex.guessit.Subscription;

import java.util.List;

public class BillingManager implements PurchasesUpdatedListener  {

    /**
     * Built in step1 and null until then, so every step and _Subscribe depend on step1 having run.
     */
    private BillingClient billingClient;

    /**
     * The single product id that step3 queries and that every purchase callback matches against;
     * it is public and non-final, so reassigning it changes both.
     */
    public static String SKU_PREMIUM = "com.example.guessit.subscription";


    /**
     * Serves as the context for preference writes and as the host of the purchase UI; it may be
     * null, which step1 only logs.
     */
    public Activity activity;



    /**
     * This is the listener handed to the client in step1, so results from the billing flow are
     * delivered here.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Only an OK result with a non-null list is processed; a user cancel or any other code
            // is only logged and no preference changes.
            if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    // Pending purchases are allowed by the client, so anything not yet PURCHASED
                    // is skipped and does not unlock premium.
                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                        continue;
                    }
                    // A purchase can carry several product ids; any one equal to SKU_PREMIUM sets
                    // the flag, and this listener never sets it back to false.
                    for (String id: purchase.getProducts() ) {
                        Log.d("123", purchase.getOrderId()+"");
                        if(id.equals(SKU_PREMIUM)) {

                            SharedPreferences.Editor editor = activity.getSharedPreferences("withAdsPPP", Context.MODE_PRIVATE).edit();

                            editor.putBoolean("withFullPremium", true);
                            editor.apply();


                            Subscription.instance._DisableSubscriptionScreen(false);



                        }
                    }

                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                Log.d("123", "123user cancel");
            } else {
                Log.d("123", "error code");

            }
        }
    };

   /**
    * co builds the client; ac is kept for later preference writes and for launching the billing
    * flow.
    */
   public void step1(Context co, Activity ac) {
        activity = ac;
       if(ac == null) {
           Log.d("123", "acticity is null");

       }

       billingClient = BillingClient.newBuilder(co)
               .setListener(purchasesUpdatedListener)
               .enablePendingPurchases()
               .build();

       step2();
    }

     public void step2(){
        // startConnection returns at once, so the log after this call runs before setup has
        // finished.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                Log.d("123", "Billing: "+billingResult.getResponseCode());

                // Only a successful setup continues to step3; on failure or disconnect pd stays
                // null and _Subscribe does nothing.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d("123", "Billing: "+billingResult.getResponseCode());

                   step3();
                    // The BillingClient is ready. You can query purchases here.
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        Log.d("123", "Billing cod2e");

    }


   /**
    * Product details for SKU_PREMIUM; null until the query in step3 answers, which step4 checks.
    */
   public  ProductDetails pd;
    void step3() {

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(SKU_PREMIUM)
                                                .setProductType(BillingClient.ProductType.SUBS)
                                                .build()))
                        .build();

        // The lambda runs later on the library's callback, not before step3 returns.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                (billingResult, productDetailsList) -> {

                    Log.d("123", "size: "+ productDetailsList.size());

                    // A one-entry list is taken directly; with one entry the loop below then
                    // compares its id and reassigns the same object at index 0.
                    if(productDetailsList.size() == 1) {
                        pd = productDetailsList.get(0);
                        Log.d("123", "force id: ");

                    }

                    for(int x = 0; x< productDetailsList.size() ; x++) {
                        Log.d("123", "idsss: "+ productDetailsList.get(x).getProductId());

                        if(pd.getProductId().equals(SKU_PREMIUM)) {
                           Log.d("123", "equal");
                           pd = productDetailsList.get(x);
                       } else {
                           Log.d("123", "not equal");

                       }

                        if(pd!= null) {
                           Log.d("123", "not null");

                       }

                    }

                }
        );
        // step5 is called as soon as the details query is sent, so the owned-purchase check runs
        // alongside the details lookup rather than after it.
        step5();
    }

     void step4() {
         // Product details have not been loaded yet
         if (pd == null) {
             return;
         }

         // Always uses the first subscription offer of pd and its token, in the order the library
         // returned them.
         ImmutableList productDetailsParamsList =
                 ImmutableList.of(
                         BillingFlowParams.ProductDetailsParams.newBuilder()
                                 .setProductDetails(pd)
                                 .setOfferToken(pd.getSubscriptionOfferDetails().get(0).getOfferToken())
                                 .build());


        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // Opens the purchase screen on activity; the outcome arrives in the listener the client
        // was built with.
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }


     /**
      * Restores the premium flag for subscriptions already owned when the client connects, using
      * the same PURCHASED and SKU_PREMIUM checks as the listener.
      */
     void step5() {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {

                        // The billingResult code is not checked here; the list is walked as
                        // returned.
                        for (Purchase purchase : purchases) {
                            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                continue;
                            }
                            for (String id: purchase.getProducts()) {

                                Log.d("123", purchase.getOrderId()+"");
                                if (id.equals(SKU_PREMIUM)) {

                                    SharedPreferences.Editor editor = activity.getSharedPreferences("withAdsPPP", Context.MODE_PRIVATE).edit();

                                    editor.putBoolean("withFullPremium", true);


                                    editor.apply();
                                    Subscription.instance._DisableSubscriptionScreen(false);
                                }
                            }



                        }
                    }
                }
        );
    }


     /**
      * Public entry for starting a purchase; does nothing until step3 has filled pd.
      */
     public void _Subscribe() {

       step4();
     }



    /**
     * Like the field listener, but for each purchased product id other than SKU_PREMIUM it writes
     * false; writes apply in order, so products [SKU_PREMIUM, other] leave the flag false while
     * [other, SKU_PREMIUM] leave it true.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                for (String id: purchase.getProducts()) {
                    Log.d("123", purchase.getOrderId()+"");
                    if(id.equals(SKU_PREMIUM)) {

                        SharedPreferences.Editor editor = activity.getSharedPreferences("withAdsPPP", Context.MODE_PRIVATE).edit();

                        editor.putBoolean("withFullPremium", true);
                        editor.apply();


                        Subscription.instance._DisableSubscriptionScreen(false);


                    } else {

                        SharedPreferences.Editor editor = activity.getSharedPreferences("withAdsPPP", Context.MODE_PRIVATE).edit();

                        editor.putBoolean("withFullPremium", false);
                        editor.apply();

                    }
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else {

        }
    }

}
