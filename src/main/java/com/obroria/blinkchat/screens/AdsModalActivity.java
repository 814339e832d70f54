/*
 * Modal screen that offers premium. One button opens PremiumActivity on top of it, the other
 * closes it, and the shared banner logic runs once the layout is set.
 */
package com.obroria.blinkchat.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obroria.blinkchat.R;

/**
 * Tells of the premium feature when the free minutes are used up or on Upgrade.
 */
public class AdsModalActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_modal);

        findViewById(R.id.getPremium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AdsModalActivity.this, PremiumActivity.class);
                // The modal is not finished here, so going back from PremiumActivity returns to
                // it.
                startActivity(intent);
            }
        });

        findViewById(R.id.closeModal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This must come after setContentView, because loadBannerAds looks up R.id.adView in this
        // layout.
        loadBannerAds();
    }
}
