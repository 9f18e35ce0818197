/*
 * Fetches an XML list of record ids for a given type from the server and returns them as strings.
 * getData builds the URL from Tool.base and the code, then downloads it through Weburl. It hands
 * the bytes to readStringXml, which parses them with DOM and collects each record's did value.
 */
package com.dralevo.dm;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DeleteData {

	public ArrayList<String> getData(String code) {
		InputStream myIn = null;
		try {
			Weburl web = new Weburl();
			String url = Tool.base + "/dm!getdel.action?type=" + code;
			String ds = web.getDataDetail(url);
			// Bare ampersands are not legal XML, so escaping them lets the parser accept the body.
			ds = ds.replaceAll("&", "&amp;");

			myIn = new ByteArrayInputStream(ds.getBytes());
		} catch (Exception e) {
		}
		// If the download failed, myIn is still null, parsing throws, and the result is an empty
		// list.
		return this.readStringXml(myIn);
	}

	private ArrayList<String> readStringXml(InputStream xml) {
		ArrayList<String> mpls = new ArrayList<String>();
		try {

			// 创建一个解析xml的工厂对象
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 禁止DOCTYPE声明, 防止外部实体注入
			try {
				// A parser that does not support this feature throws; that is ignored so parsing
				// still proceeds.
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (Exception e) {
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(xml);
			Element docEle = doc.getDocumentElement();
			// 返回所有record节点
			NodeList rdNodes = docEle.getElementsByTagName("record");
			// 逐个处理record节点
			for (int i = 0; i < rdNodes.getLength(); i++) {
				try {
					Element rdElement = (Element) rdNodes.item(i);
					// 获取record的子节点
					NodeList childNodes = rdElement.getChildNodes();
					// A record with no did child is reported as "0"; for example,
					// <record><did>15</did></record> yields "15", and a did of nvl becomes "0".
					String id = "0";
					for (int j = 0; j < childNodes.getLength(); j++) {
						if (childNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {
							if ("did".equals(childNodes.item(j).getNodeName())) {
								// A did element with no text has no first child, so this throws
								// and the catch drops only that record.
								id = childNodes.item(j).getFirstChild()
										.getNodeValue();
								id = id.replaceAll("nvl", "0");
							}

						}
					}
					mpls.add(id);
				} catch (Exception e) {
				}
			}

		} catch (Exception e) {
		}
		return mpls;
	}
}
