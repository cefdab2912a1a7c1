/*
 * Builds the "more" page, whose four buttons share one click handler that switches on the view id.
 * Three of them open fixed web addresses with ACTION_VIEW. The fourth sends a fixed plain-text
 * message through a share chooser. The inflated root is also kept so that showSnackbar has a view
 * to anchor to.
 */
package com.teltera.vm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class MoreFragment extends Fragment implements View.OnClickListener {
    private Button update;
    private Button website;
    private Button tieba;
    private Button share;
    /**
     * Kept so showSnackbar can anchor a Snackbar; it is null until onCreateView has run.
     */
    View view;
    private Uri uri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is also the Snackbar anchor.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.more_fragment, null);
        website = (Button) view.findViewById(R.id.website);
        tieba = (Button) view.findViewById(R.id.tieba);
        update = (Button) view.findViewById(R.id.update);
        share = (Button) view.findViewById(R.id.share);

        // All four buttons route to onClick below, so any new button needs both a listener here
        // and a case there.
        website.setOnClickListener(this);
        tieba.setOnClickListener(this);
        update.setOnClickListener(this);
        share.setOnClickListener(this);
        return view;
    }

    /**
     * Calling this before onCreateView has set view passes a null anchor to Snackbar.make.
     */
    public void showSnackbar(String string) {
        Snackbar.make(view, string, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Ids that match no case are ignored.
        switch (v.getId()) {
            case R.id.website:
                // uri is reused by each link case and simply overwritten on every click.
                uri = Uri.parse("http://vm-helper.example/");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.tieba:
                uri = Uri.parse("https://forum.example/vm-helper");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.update:
                uri = Uri.parse("https://www.coolapk.com/apk/com.teltera.vm");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.share:
                // ACTION_SEND with text/plain lets any app that accepts shared text receive the
                // subject and body.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享易卓虚拟机助手");
                intent.putExtra(Intent.EXTRA_TEXT, "我推荐使用易卓虚拟机助手！\n\n因为易卓虚拟机助手拥有:" +
                        "\n·分类详细，数量庞大的镜像库" +
                        "\n·详细且及时更新的教程" +
                        "\n·独家视频教程" +
                        "\n·针对全面屏的设计" +
                        "\n·精致的细节处理" +
                        "\n·精简的安装包体积" +
                        "\n·流畅的使用体验" +
                        "\n·方便的快捷功能" +
                        "\n\n获取下载：http://download.example/vm-helper");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Wrapping the intent in a chooser shows the app picker with this title each time,
                // not a remembered default.
                startActivity(Intent.createChooser(intent, "将易卓虚拟机助手分享给他人"));
                break;
        }
    }
}
