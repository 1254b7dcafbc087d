/*
 * Lets the user report a piece of content by choosing a reason from a grid and adding optional
 * text. onCreate reads the content id and the source flag, styles the views, wires the submit
 * button, then loads the reasons. Reasons come from a fixed local list of nine when the flag is
 * set, and from the "publish/report_reason" API otherwise. The grid's item clicks record the
 * chosen reason_id, and submitting does nothing until a reason has been chosen. Flagged content is
 * reported through HogeNewsFeedUtil. Other content goes to "publish/report_create", after a login
 * if no user token exists yet.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenbefen.android.factory.adapter.ReportReasonAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ReportReason;
import com.zenbefen.android.factory.compreportstyle1.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ReportParseUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 投诉
 */
public class CompReportStyle1Activity extends BaseSimpleActivity {
    private int buttonColor;
    private String contentId;
    /**
     * Chooses the reason source and the submit path, so it must be read before getReportReasonList
     * and before any click.
     */
    private boolean isFromYouliao;
    private NoScrollGridView report_reason_nsg;
    private EditText report_content_et;
    private Button report_btn;
    private ReportReasonAdapter reportReasonAdapter;
    private ArrayList<ReportReason> reportReasons;
    private String reason_id;//理由的id
    private String report_content;//投诉内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_layout);
        // readParams must come first, because getReportReasonList branches on isFromYouliao.
        readParams();
        initView();
        setListener();
        getReportReasonList();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.report));
    }

    private void readParams() {
        // Both extras have defaults, so a missing id becomes "" and a missing flag means the API
        // path.
        contentId = bundle.getString("id", "");
        isFromYouliao = bundle.getBoolean("is_from_youliao", false);
    }

    private void initView() {
        report_reason_nsg = (NoScrollGridView) findViewById(R.id.report_reason_nsg);
        report_content_et = (EditText) findViewById(R.id.report_content_et);
        report_btn = (Button) findViewById(R.id.report_btn);

        // Gives the button a 4dp rounded fill in the configured color, "#f7402f" by default, and
        // gives the input a white box with a 1dp gray border.
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompReport/button_backgroundcolor", "#f7402f");
        report_btn.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(4), buttonColor));
        report_content_et.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(4),
                ColorUtil.getColor("#ffffff"), SizeUtils.dp2px(1), ColorUtil.getColor("#c8c7cc")));

        reportReasonAdapter = new ReportReasonAdapter(mContext);
        report_reason_nsg.setAdapter(reportReasonAdapter);
        reportReasonAdapter.setOnItemClickListener(new ReportReasonAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Assumes grid position i is reportReasons.get(i), which holds because showData
                // appends this same list to the adapter.
                if (reportReasons != null && reportReasons.size() > 0) {
                    ReportReason reportReason = reportReasons.get(position);
                    reason_id = reportReason.getId();
                }
            }
        });

    }

    private void setListener() {
        report_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flagged content skips the login check entirely; other content needs
                // Variable.SETTING_USER_TOKEN.
                if (isFromYouliao) {
                    reportYouliao();
                } else {
                    // Without a token the report waits for a successful login and then submits; if
                    // the login is not completed, nothing is sent.
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                createReason();
                            }
                        });
                    } else {
                        createReason();
                    }
                }
            }
        });
    }

    private void getReportReasonList() {
        if (isFromYouliao) {
            // The nine reasons get the ids "1" to "9" in display order, and these ids are what
            // reportYouliao sends as reason_id.
            reportReasons = new ArrayList<>();
            ReportReason reportReason1 = new ReportReason();
            reportReason1.setId("1");
            reportReason1.setReason(ResourceUtils.getString(R.string.report_reason_1));
            reportReasons.add(reportReason1);

            ReportReason reportReason2 = new ReportReason();
            reportReason2.setId("2");
            reportReason2.setReason(ResourceUtils.getString(R.string.report_reason_2));
            reportReasons.add(reportReason2);

            ReportReason reportReason3 = new ReportReason();
            reportReason3.setId("3");
            reportReason3.setReason(ResourceUtils.getString(R.string.report_reason_3));
            reportReasons.add(reportReason3);

            ReportReason reportReason4 = new ReportReason();
            reportReason4.setId("4");
            reportReason4.setReason(ResourceUtils.getString(R.string.report_reason_4));
            reportReasons.add(reportReason4);

            ReportReason reportReason5 = new ReportReason();
            reportReason5.setId("5");
            reportReason5.setReason(ResourceUtils.getString(R.string.report_reason_5));
            reportReasons.add(reportReason5);

            ReportReason reportReason6 = new ReportReason();
            reportReason6.setId("6");
            reportReason6.setReason(ResourceUtils.getString(R.string.report_reason_6));
            reportReasons.add(reportReason6);

            ReportReason reportReason7 = new ReportReason();
            reportReason7.setId("7");
            reportReason7.setReason(ResourceUtils.getString(R.string.report_reason_7));
            reportReasons.add(reportReason7);

            ReportReason reportReason8 = new ReportReason();
            reportReason8.setId("8");
            reportReason8.setReason(ResourceUtils.getString(R.string.report_reason_8));
            reportReasons.add(reportReason8);

            ReportReason reportReason9 = new ReportReason();
            reportReason9.setId("9");
            reportReason9.setReason(ResourceUtils.getString(R.string.report_reason_9));
            reportReasons.add(reportReason9);
            showData();
        } else {
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/report_reason");
            // Network path: reasons are shown only if the response passes isHogeValidData.
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                        reportReasons = ReportParseUtil.getReportReasonList(response);
                        showData();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                // A failed request is ignored here, so the grid stays empty and no reason can be
                // picked, which keeps submit from doing anything.
                @Override
                public void errorResponse(String error) {
                }
            });
        }
    }

    private void showData() {
        // A null or empty list leaves the adapter's current items in place instead of clearing
        // them.
        if (reportReasons != null && reportReasons.size() > 0) {
            reportReasonAdapter.clearData();
            reportReasonAdapter.appendData(reportReasons);
        }
    }

    /**
     * 举报有聊的新闻
     */
    private void reportYouliao() {
        // With no reason chosen the click does nothing and shows no message; the text box is
        // optional and may be empty.
        if (!TextUtils.isEmpty(reason_id)) {
            report_content = report_content_et.getText().toString();

            // The toast and finish follow right away; the shown code does not wait for any result
            // of reportNews.
            HogeNewsFeedUtil.reportNews(contentId, reason_id, report_content);
            showToast(ResourceUtils.getString(R.string.report_success));
            finish();
        }
    }

    /**
     * 提交举报
     */
    private void createReason() {
        if (!TextUtils.isEmpty(reason_id)) {
            report_content = report_content_et.getText().toString();

            Map<String, String> map = new HashMap<>();
            // Both the app and module unique ids are sent as this module's sign.
            map.put("app_uniqueid", sign);
            map.put("mod_uniqueid", sign);
            map.put("content_id", contentId);
            map.put("reason_id", reason_id);
            map.put("report_content", report_content);
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/report_create", map);
            // Any success response shows the success toast and closes the screen; the response
            // body is not checked.
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    showToast(ResourceUtils.getString(R.string.report_success));
                    finish();
                }
            }, new HGLNet.ErrorResponseListener() {
                // On error the screen stays open with the text kept, so the user can press submit
                // again.
                @Override
                public void errorResponse(String error) {
                    showToast(ResourceUtils.getString(R.string.report_fail));
                }
            });
        }
    }

}
