/*
 * Shows a screen of buttons, each opening one fixed web address in whatever app handles a VIEW
 * intent. onCreateView inflates the layout, looks up twenty buttons and registers the fragment
 * itself as the listener for all of them. onClick then maps the clicked view's id to its address
 * and starts the viewer. Nothing is downloaded or stored by this code; the field uri just holds
 * the last address opened.
 */
package com.teltera.vm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Acts as its own click listener so a single switch in onClick serves every button.
 */
public class DownloadImageFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Written in onClick right before each launch and read nowhere else.
	 */
	private Uri uri;
	
	//百度云
	private Button btn3x,btn95,btn98,btn2000,btnme,btnxp,btn2003,btnvista,btn2008,btn7,btn8,btn10;//WINDOWS
	private Button btndos,btnlinux,btnreact;//其他系统
	private Button btnimagemaker,btnoffice97,btnwin;//其他
	
	//直连
	private Button vla;
	private Button pdl;
	
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		// Uses an inflater from the host activity and no parent, so the root's XML layout params
		// are not applied.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.download_image_fragment,null);
		
		// Each cast assumes the id exists in this layout and is a Button; a missing id gives null
		// and the matching setOnClickListener call throws NullPointerException.
		btn3x = (Button)view.findViewById(R.id.windowsButton1);
		btn95 = (Button)view.findViewById(R.id.windowsButton2);
		btn98 = (Button)view.findViewById(R.id.windowsButton3);
		btn2000 = (Button)view.findViewById(R.id.windowsButton4);
		btnme = (Button)view.findViewById(R.id.windowsButton5);
		btnxp = (Button)view.findViewById(R.id.windowsButton6);
		btn2003 = (Button)view.findViewById(R.id.windowsButton7);
		btnvista = (Button)view.findViewById(R.id.windowsButton8);
		btn2008 = (Button)view.findViewById(R.id.windowsButton9);
		btn7 = (Button)view.findViewById(R.id.windowsButton10);
		btn8 = (Button)view.findViewById(R.id.windowsButton11);
		btn10 = (Button)view.findViewById(R.id.windowsButton12);

		btndos = (Button)view.findViewById(R.id.otherSystemButton1);
		btnlinux = (Button)view.findViewById(R.id.otherSystemButton2);
		btnreact = (Button)view.findViewById(R.id.otherSystemButton3);

		btnimagemaker = (Button)view.findViewById(R.id.otherButton1);
		btnoffice97 = (Button)view.findViewById(R.id.otherButton2);
		btnwin = (Button)view.findViewById(R.id.otherButton3);

		vla = (Button)view.findViewById(R.id.vla);
		pdl = (Button)view.findViewById(R.id.pdl);
		
		// Registering this fragment routes every button to onClick; a new button needs a field, a
		// lookup, a registration here and a case below.
		btn3x.setOnClickListener(this);
		btn95.setOnClickListener(this);
		btn98.setOnClickListener(this);
		btn2000.setOnClickListener(this);
		btnme.setOnClickListener(this);
		btnxp.setOnClickListener(this);
		btn2003.setOnClickListener(this);
		btnvista.setOnClickListener(this);
		btn2008.setOnClickListener(this);
		btn7.setOnClickListener(this);
		btn8.setOnClickListener(this);
		btn10.setOnClickListener(this);
		
		btndos.setOnClickListener(this);
		btnlinux.setOnClickListener(this);
		btnreact.setOnClickListener(this);

		btnimagemaker.setOnClickListener(this);
		btnoffice97.setOnClickListener(this);
		btnwin.setOnClickListener(this);
		
		vla.setOnClickListener(this);
		pdl.setOnClickListener(this);
		
		// Becomes the fragment's root view.
		return view;
	}
	
	@Override
	public void onClick(View v)
	{
		// The case is chosen by view id alone; ids not listed do nothing.
		switch(v.getId())
		{
			// The two direct-link buttons open app or site pages rather than share links.
			case R.id.vla:
				uri = Uri.parse("https://www.coolapk.com/apk/com.downloading.main.baiduyundownload");
				// startActivity is not wrapped in a try here, so if no app can view the address an
				// ActivityNotFoundException is thrown.
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.pdl:
				uri = Uri.parse("http://pandownload.com");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			// Each remaining case follows the same two steps; changing a link means editing only
			// its string.
			case R.id.otherSystemButton1:
				uri = Uri.parse("http://pan.baidu.com/share/link?shareid=4269209795&uk=1000000001");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.otherSystemButton2:
				uri = Uri.parse("http://pan.baidu.com/share/link?shareid=1496550847&uk=1000000001");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.otherSystemButton3:
				uri = Uri.parse("http://pan.baidu.com/share/link?shareid=1791550879&uk=1000000001");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			// Case order does not matter; windowsButton1 maps to the first button of its group.
			case R.id.windowsButton1:
				uri = Uri.parse("http://pan.baidu.com/share/link?shareid=3350553578&uk=1000000001");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.windowsButton2:
				uri = Uri.parse("http://pan.baidu.com/share/link?shareid=3920856332&uk=1000000001");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.windowsButton3:
				uri = Uri.parse("http://pan.baidu.com/share/link?shareid=2888043856&uk=1000000001");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.windowsButton4:
				uri = Uri.parse("http://pan.baidu.com/share/link?shareid=1174716033&uk=1000000001");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.windowsButton5:
				uri = Uri.parse("http://pan.baidu.com/share/link?shareid=2468744062&uk=1000000001");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			// Uses the short share-link form instead of the shareid and uk query form of its
			// neighbours.
			case R.id.windowsButton6:
				uri = Uri.parse("http://pan.baidu.com/s/1jIiMCxK");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.windowsButton7:
				uri = Uri.parse("http://pan.baidu.com/share/link?shareid=2346430965&uk=1000000001");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.windowsButton8:
				uri = Uri.parse("http://pan.baidu.com/share/link?shareid=4227652234&uk=1000000001");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.windowsButton9:
				uri = Uri.parse("http://pan.baidu.com/share/link?shareid=3650282300&uk=1000000001");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.windowsButton10:
				uri = Uri.parse("http://pan.baidu.com/share/link?shareid=2383082419&uk=1000000001");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.windowsButton11:
				uri = Uri.parse("http://pan.baidu.com/share/link?shareid=1028979612&uk=1000000001");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.windowsButton12:
				uri = Uri.parse("http://pan.baidu.com/share/link?shareid=1163467057&uk=1000000001");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			// The last group opens share links and one plain site.
			case R.id.otherButton1:
				uri = Uri.parse("https://pan.baidu.com/s/12y6c1hRmmzArrM7GYHCrqQ");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.otherButton2:
				uri = Uri.parse("https://pan.baidu.com/s/1oitmdWwveCSFx57p7LWS9g");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.otherButton3:
				uri = Uri.parse("https://msdn.itellyou.cn");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
		}
	}
}
