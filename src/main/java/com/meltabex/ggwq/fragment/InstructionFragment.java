/*
 * Shows server-supplied HTML in a WebView, loaded with PIC_IP as the base URL so that relative
 * paths resolve against that host.
 */
package com.meltabex.ggwq.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.util.Config1;

/**
 * 使用说明 小标fragment
 */
public class InstructionFragment extends Fragment {
	private WebView instruction;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_instruction, container,
				false);
		setUpViews(view);
		return view;
	}
	/**
	 * Call only after onCreateView, because instruction is assigned in setUpViews and is null
	 * before then.
	 */
	public void setText(String html){
		instruction.loadDataWithBaseURL(Config1.PIC_IP, html, "text/html", "utf-8", null);
	}
	private void setUpViews(View view) {
		instruction=(WebView)view.findViewById(R.id.instruction);
	}

}
