/*
 * Main screen: three clickable rows start external apps by explicit component name, three
 * selection buttons open dialogs full of link buttons, three guide buttons open pages, and one
 * button shows a fixed info dialog. Every click, including those on buttons inside the dialogs,
 * goes to the single onClick, which acts by view id and sends links through openUrl. When an app
 * launch fails, showSnackbar offers a download link through a DownloadClickListener. The root view
 * kept in onCreateView anchors that snackbar.
 */
package com.teltera.vm;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class HomeFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Each opens a dialog of links for one app.
	 */
	private Button btnbochs,btnlimbo,btnapq;//选择按钮
	
	private Uri uri;
	/**
	 * Reused for each launch attempt in onClick.
	 */
	private Intent i;
	/**
	 * Kept so showSnackbar can anchor its Snackbar. It is non-null only after onCreateView has run.
	 */
	private View view;
	
	/**
	 * Whole rows act as launch targets.
	 */
	private LinearLayout boc,lim,apq;//启动按钮
	
	private Button guideboc,guidelim,guideapq;
	
	//下载窗口
	private Button dwnapq,apqtie;//APQ
	private Button dwnlim,limweb,limtie,limgit;//Limbo
	private Button dwnboc,bocweb,boctie,bocgit;//Bochs

	private Button btncon;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with no parent and kept in the field so showSnackbar has an anchor.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.main_fragment,null);
		
		btnbochs = (Button) view.findViewById(R.id.platformButton1);
		btnlimbo = (Button) view.findViewById(R.id.platformButton2);
		btnapq = (Button) view.findViewById(R.id.platformButton3);
		
		boc = (LinearLayout) view.findViewById(R.id.onStartBochsClick);
		lim = (LinearLayout) view.findViewById(R.id.onStartLimboClick);
		apq = (LinearLayout) view.findViewById(R.id.onStartApqClick);

		guideboc = (Button) view.findViewById(R.id.guide_bochs);
		guidelim = (Button) view.findViewById(R.id.guide_limbo);
		guideapq = (Button) view.findViewById(R.id.guide_apq);

		btncon = (Button) view.findViewById(R.id.btn_con);

		lim.setOnClickListener(this);
		apq.setOnClickListener(this);
		boc.setOnClickListener(this);
		btnbochs.setOnClickListener(this);
		btnlimbo.setOnClickListener(this);
		btnapq.setOnClickListener(this);

		guideboc.setOnClickListener(this);
		guidelim.setOnClickListener(this);
		guideapq.setOnClickListener(this);

		btncon.setOnClickListener(this);
		
		return view;
	}
	
	/**
	 * Shows a short message whose action button, when tapped, opens url through
	 * DownloadClickListener and openUrl; view must already be set.
	 */
	public void showSnackbar(final String message, final String url)
	{
		Snackbar.make(view,message,Snackbar.LENGTH_SHORT)
			.setAction("下载",new DownloadClickListener(url))
			.show();
	}
	
	/**
	 * Carries the url for one snackbar, so each snackbar opens its own link.
	 */
	class DownloadClickListener implements View.OnClickListener
	{
		private final String url;

		DownloadClickListener(final String url)
		{
			this.url = url;
		}

		@Override
		public void onClick(final View view)
		{
			openUrl(url);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// Dialog buttons register this fragment too, so their ids are handled in this same switch.
		switch(v.getId())
		{
			case R.id.btn_con:
			{
				// Fixed text; the positive button has no listener and only dismisses the dialog.
				AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
				builder.setTitle("投稿");
				builder.setMessage("如果您有好的建议\n或者您有一些独到的玩法\n您可以将其整理成文章\n发送到我们的官方邮箱\n审核通过后将会上传到官方博客中\n我们会严格标注每篇文章的作者信息");
				builder.setPositiveButton("确定", null).show();
				
				break;
			}
			case R.id.guide_bochs:
			{
				// This local uri shadows the field, which stays unchanged in these guide cases.
				Uri uri = Uri.parse("https://tieba.baidu.com/p/5294544067?lp=5028&mo_device=1&is_jingpost=0&pn=0&");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			}
			case R.id.guide_limbo:
			{
				Uri uri = Uri.parse("https://tieba.baidu.com/p/5294823628?share=9105&fr=share&see_lz=0");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			}
			case R.id.guide_apq:
			{
				Uri uri = Uri.parse("https://tieba.baidu.com/p/4341567223?share=9105&fr=share");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			}

			case R.id.onStartBochsClick:
			{
				i = new Intent();
				// Explicit package and class; if that app is not installed startActivity throws,
				// and the catch below turns that into the snackbar.
				i.setClassName("net.sourceforge.bochs", "net.sourceforge.bochs.MainActivity");
				try
				{
					startActivity(i);
				}
				catch (Exception e)
				{
					// Same address as the downloadBochs case; keep the two in step.
					showSnackbar("Bochs 启动失败！\n可能未安装该应用，是否前往下载？", "http://pan.baidu.com/s/1o8A22IA");
				}
				
				break;
			}
			case R.id.onStartLimboClick:
			{
				i = new Intent();
				i.setClassName("com.limbo.emu.main", "com.limbo.emu.main.LimboEmuActivity");
				try
				{
					startActivity(i);
				}
				catch (Exception e)
				{
					// Same address as the downloadLimbo case.
					showSnackbar("Limbo 启动失败！\n可能未安装该应用，是否前往下载？", "http://pan.baidu.com/s/1dEBk5KP");
				}
				
				break;
			}
			case R.id.onStartApqClick:
			{
				i = new Intent();
				i.setClassName("com.firstapq", "com.firstapq.FirstView");
				try
				{
					startActivity(i);
				}
				catch (Exception e)
				{
					// Offers the APQ share link when the launch fails.
					showSnackbar("APQ 启动失败！\n可能未安装该应用，是否前往下载？", "http://pan.baidu.com/share/link?shareid=729650960&uk=1000000001");
				}
				
				break;
			}
			case R.id.platformButton1:
			{
				AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
				// A fresh dialog view is inflated per click, so its buttons are looked up in
				// dialogView rather than in the fragment's view.
				View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.download_bochs,null);
				
				dwnboc = (Button) dialogView.findViewById(R.id.downloadBochs);

				bocweb = (Button) dialogView.findViewById(R.id.bocweb);
				boctie = (Button) dialogView.findViewById(R.id.boctie);
				bocgit = (Button) dialogView.findViewById(R.id.bocgit);
				
				dwnboc.setOnClickListener(this);
				bocweb.setOnClickListener(this);
				boctie.setOnClickListener(this);
				bocgit.setOnClickListener(this);
				
				builder.setView(dialogView);
				builder.show();
					
				break;
			}
			case R.id.platformButton2:
			{
				AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
				View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.download_limbo,null);
				
				dwnlim = (Button) dialogView.findViewById(R.id.downloadLimbo);

				limweb = (Button) dialogView.findViewById(R.id.limweb);
				limtie = (Button) dialogView.findViewById(R.id.limtie);
				limgit = (Button) dialogView.findViewById(R.id.limgit);
				
				dwnlim.setOnClickListener(this);
				limweb.setOnClickListener(this);
				limtie.setOnClickListener(this);
				limgit.setOnClickListener(this);
				
				builder.setView(dialogView);
				builder.show();
					
				break;
			}
			case R.id.platformButton3:
			{
				AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
				View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.download_apq,null);
				
				dwnapq = (Button) dialogView.findViewById(R.id.downloadAPQ);
				
				apqtie = (Button) dialogView.findViewById(R.id.apqtie);
				
				dwnapq.setOnClickListener(this);
				apqtie.setOnClickListener(this);
				
				builder.setView(dialogView);
				builder.show();
					
				break;
			}
			
			// These cases only open the link in a viewer. Nothing is downloaded by this app.
			case R.id.downloadAPQ:
			openUrl("https://pan.baidu.com/s/1ky5S4LR57rTLpJ4zdFRy8w");
			break;
			
			case R.id.apqtie:
			openUrl("https://tieba.baidu.com/f?kw=%CD%E6%B0%B2%D7%BF&fr=ala0&loc=rec&referer=m.baidu.com&pn=0&");
			break;

			
			case R.id.downloadBochs:
			openUrl("http://pan.baidu.com/s/1o8A22IA");
			break;

			case R.id.bocweb:
			openUrl("http://bochs.sourceforge.net");
			break;

			case R.id.boctie:
			openUrl("https://tieba.baidu.com/f?kw=bochs&fr=ala0&loc=rec&referer=m.baidu.com&pn=0&");
			break;

			case R.id.bocgit:
			openUrl("https://github.com/example-user/bochs");
			break;


			case R.id.downloadLimbo:
			openUrl("http://pan.baidu.com/s/1dEBk5KP");
			break;

			case R.id.limweb:
			openUrl("http://limboemulator.weebly.com/");
			break;

			case R.id.limtie:
			openUrl("https://tieba.baidu.com/f?kw=limbo%C4%A3%C4%E2%C6%F7&fr=ala0&loc=rec&referer=m.baidu.com&pn=0&");
			break;

			case R.id.limgit:
			openUrl("https://github.com/limboemu/limbo");
			break;
		}
	}
	/**
	 * Parses the text and starts a VIEW intent; unlike the launch cases there is no catch, so a
	 * missing viewer app throws.
	 */
	private void openUrl(final String url)
	{
		uri = Uri.parse(url);
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
