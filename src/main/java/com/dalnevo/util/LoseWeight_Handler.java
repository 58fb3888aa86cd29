package com.dalnevo.util;

import com.dalnevo.meifa.bean.MeiFa;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the guide files (<dir name="..."><item tagname="..." name="..." file="..."/></dir>) and
 * adds to info the items of the dir whose name is dirname.
 */
public class LoseWeight_Handler extends DefaultHandler {

	private List<MeiFa> info;
	private String dirname;
	private boolean inDir;

	public LoseWeight_Handler(List<MeiFa> info, String dirname) {
		this.info = info;
		this.dirname = dirname;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("dir".equals(qName)) {
			inDir = dirname.equals(attributes.getValue("name"));
		} else if ("item".equals(qName) && inDir) {
			MeiFa meiFa = new MeiFa();
			meiFa.setTagname(attributes.getValue("tagname"));
			meiFa.setName(attributes.getValue("name"));
			meiFa.setFile(attributes.getValue("file"));
			info.add(meiFa);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("dir".equals(qName)) {
			inDir = false;
		}
	}
}
