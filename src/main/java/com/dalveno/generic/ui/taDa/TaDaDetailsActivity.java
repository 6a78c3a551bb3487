/*
 * Deprecated screen that shows one daily claim from the intent extras, with forward, approve and
 * reject buttons whose visibility depends on permissions, a rank restriction on the claim's user
 * and the claim's state. ToolbarActivity calls the overridden hooks for content, views, listeners,
 * setup and data loading, in an order set by the base class. Every action goes through
 * PelreRaDecisionSubmitter with a null callback, so the screen gets no result back. Each call to
 * sendAction passes exactly one non-null value, either for forwarded or for approved.
 */
package com.dalveno.generic.ui.taDa;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.beacon.PermissionChecks;
import app.beacon.RankPolicy;
import app.domain.Permission;
import app.ui.ToolbarActivity;
import app.util.NumberFormatter;
import app.util.UiHelper;

import com.dalveno.generic.dto.DailyPelreRaDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.seliconPlus.beacon2.R;

import pelrera.PelreRaDecisionSubmitter;

@Deprecated
public class TaDaDetailsActivity extends ToolbarActivity {

    /**
     * Not null once onInitViews has run, since an empty DTO is used when no extra is present.
     */
    private DailyPelreRaDTO claim;
    private TextView tvMarket;
    private TextView tvStatus;
    private TextView tvForwardedBy;
    private TextView tvForwardedAt;
    private TextView tvApprovedBy;
    private TextView tvApprovedAt;
    private TextView tvTa;
    private TextView tvDa;
    private Button btnForward;
    private Button btnApprove;
    private Button btnReject;
    private TextView tvUserName;
    private TextView tvUserCode;
    private TextView tvDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_ta_da_details);
    }

    private void approveClaim() {
        sendAction(null, true);
    }

    private void forwardClaim() {
        sendAction(true, null);
    }

    private void sendAction(Boolean forwarded, Boolean approved) {
        // A null callback means the outcome of the decision is not reported back to this screen.
        PelreRaDecisionSubmitter submitter = new PelreRaDecisionSubmitter(TaDaDetailsActivity.this, null);
        submitter.submitDecision(claim, forwarded, approved);
    }

    private void rejectClaim() {
        // Example: forwarded null sends forwarded=false; forwarded true with no approval yet sends
        // approved=false; forwarded false or an already decided approval sends nothing.
        if (claim.getForwarded() == null) {
            sendAction(false, null);
        } else {
            if (claim.getForwarded() && claim.getIsApproved() == null) {
                sendAction(null, false);
            }
        }
    }

    private void onForwardClicked(View v) {
        forwardClaim();
    }

    private void onApproveClicked(View v) {
        approveClaim();
    }

    private void onRejectClicked(View v) {
        rejectClaim();
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            claim = (DailyPelreRaDTO) extras.getSerializable("TA_DA_DETAILS");
        }
        // The empty DTO keeps the later reads of claim from failing; the fields then show empty or
        // default values.
        if (claim == null) {
            claim = new DailyPelreRaDTO();
        }
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        // The button fields are assigned in onSetupComplete, so this relies on the base class
        // calling that hook before onInitListeners.
        btnForward.setOnClickListener(this::onForwardClicked);
        btnApprove.setOnClickListener(this::onApproveClicked);
        btnReject.setOnClickListener(this::onRejectClicked);
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvUserCode = (TextView) findViewById(R.id.tv_user_code);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvMarket = (TextView) findViewById(R.id.tv_market);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvForwardedBy = (TextView) findViewById(R.id.tv_forwarded_by);
        tvForwardedAt = (TextView) findViewById(R.id.tv_forwarded_at);
        tvApprovedBy = (TextView) findViewById(R.id.tv_approved_by);
        tvApprovedAt = (TextView) findViewById(R.id.tv_approved_at);
        tvTa = (TextView) findViewById(R.id.tv_ta);
        tvDa = (TextView) findViewById(R.id.tv_da);
        btnForward = (Button) findViewById(R.id.btn_forward);
        btnApprove = (Button) findViewById(R.id.btn_approve);
        btnReject = (Button) findViewById(R.id.btn_reject);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Without a user, the name and code views keep their layout text.
        if (claim.getUser() != null) {
            tvUserName.setText(UiHelper.nonEmptyOrDummy(this, claim.getUser().getName()));
            tvUserCode.setText(UiHelper.nonEmptyOrDummy(this, claim.getUser().getCode()));
        }
        tvDate.setText(UiHelper.formatResourceWithString(this, R.string.common_date_tv, claim.getClaimDate()));
        MarketDTO market = claim.getMarket();
        if (market != null) {
            tvMarket.setText(UiHelper.formatResourceWithString(this, R.string.common_market_tv, market.getName()));
        }
        tvStatus.setText(UiHelper.formatResourceWithString(this, R.string.common_status_tv, claim.getStatus()));
        // Stays null when no forwarder is set, and that null is passed on to the formatter.
        String forwardedBy = null;
        if (claim.getForwardedBy() != null) {
            forwardedBy = claim.getForwardedBy().getName();
        }

        tvForwardedBy.setText(UiHelper.formatResourceWithString(this, R.string.common_forwarded_by, forwardedBy));
        tvForwardedAt.setText(UiHelper.formatResourceWithString(this, R.string.common_forwarded_at, claim.getForwardedAt()));
        String approvedBy = null;
        if (claim.getApprovedBy() != null) {
            approvedBy = claim.getApprovedBy().getName();
        }
        tvApprovedBy.setText(UiHelper.formatResourceWithString(this, R.string.approved_by_tv, approvedBy));
        tvApprovedAt.setText(UiHelper.formatResourceWithString(this, R.string.approved_at_tv, claim.getApprovedAt()));
        // TA and DA are formatted to two decimals before they are put into their labels.
        tvTa.setText(UiHelper.formatResourceWithString(this, R.string.ta_da_ta_tv, NumberFormatter.formatTwoDecimals(claim.getTA())));
        tvDa.setText(UiHelper.formatResourceWithString(this, R.string.ta_da_da_tv, NumberFormatter.formatTwoDecimals(claim.getDA())));
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        boolean forwardAllowed = PermissionChecks.hasPermission(this, Permission.FORWARD_DAILY_TA_DA_CLAIM);
        boolean approvalAllowed = PermissionChecks.hasPermission(this, Permission.APPROVE_DAILY_TA_DA_CLAIM);
        // The rank check on the claim's user is combined with both permission flags to decide each
        // button's visibility.
        boolean rankRestricted = RankPolicy.isRankRestricted(this, claim.getUser());
        // Each button is shown or removed by a UiHelper check that gets the permission flags, the
        // rank restriction and the claim.
        setViewVisibleOrGone(btnForward, UiHelper.isForwardable(forwardAllowed, rankRestricted, claim));
        setViewVisibleOrGone(btnApprove, UiHelper.isForwardPending(forwardAllowed, approvalAllowed, rankRestricted, claim));
        setViewVisibleOrGone(btnReject, UiHelper.isApprovable(forwardAllowed, approvalAllowed, rankRestricted, claim));
    }
}
