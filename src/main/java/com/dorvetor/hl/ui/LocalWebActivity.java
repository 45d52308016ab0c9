package com.dorvetor.hl.ui;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebLifeCycle;
import com.just.agentweb.WebViewClient;
import com.dorvetor.hl.databinding.ActivityLocalWebBinding;
import com.dorvetor.tybase.R;
import com.dorvetor.tybase.base.ShyBaseActivity;

import unnamed.RootViewHolder;
import unnamed.StringUtils;

public final class LocalWebActivity extends ShyBaseActivity {
    public static final int INITIAL_VALUE = 0;
    /**
     * Null until initView loads a page. It stays null when the asset path is blank, which is why
     * every lifecycle override checks it.
     */
    public AgentWeb agentWeb;

    @Override
    public final void initView(@NonNull RootViewHolder viewHolder) {
        String title = getIntent().getStringExtra("extra_title");
        // Missing extras become empty strings, so setText and the blank check always get non-null
        // values.
        if (title == null) title = "";
        String assetPath = getIntent().getStringExtra("extra_asset_path");
        String safeAssetPath = assetPath != null ? assetPath : "";
        ((ActivityLocalWebBinding) getBinding()).tvTitle.setText(title);
        ((ActivityLocalWebBinding) getBinding()).ivBack.setOnClickListener(v -> finish());

        // A blank path leaves agentWeb null, and the screen then shows only the title bar and the
        // back button.
        if (!StringUtils.isBlank(safeAssetPath)) {
            // The LayoutParams(-1, -1) are MATCH_PARENT in both directions, so the web view fills
            // the container.
            agentWeb = AgentWeb.with(this)
                    .setAgentWebParent(((ActivityLocalWebBinding) getBinding()).layoutWebContainer, -1, new FrameLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator(getColor(R.color.color_4CC0FF))
                    .setWebViewClient(new WebViewClient())
                    .createAgentWeb()
                    .ready()
                    .go("file:///android_asset/" + safeAssetPath);
        }
    }

    @Override
    public final void onResume() {
        if (agentWeb != null) {
            WebLifeCycle webLifeCycle = agentWeb.getWebLifeCycle();
            if (webLifeCycle != null) {
                webLifeCycle.onResume();
            }
        }
        super.onResume();
    }

    @Override
    public final void onPause() {
        if (agentWeb != null) {
            WebLifeCycle webLifeCycle = agentWeb.getWebLifeCycle();
            if (webLifeCycle != null) {
                webLifeCycle.onPause();
            }
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (agentWeb != null) {
            WebLifeCycle webLifeCycle = agentWeb.getWebLifeCycle();
            if (webLifeCycle != null) {
                webLifeCycle.onDestroy();
            }
        }
        super.onDestroy();
    }
}
