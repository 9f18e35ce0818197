/*
 * Reads and refreshes locally stored items and a saved reading position for a category code,
 * working through DBManager_dm_detail and DBManager_dm_soucang. find lists item ids newest first,
 * and getP turns the saved position into an index in that list. fresh sends the local id range to
 * the server, parses the XML reply with readStringXmls, stores each record and resets the saved
 * position to 0 whenever anything new arrives.
 */
package com.dralevo.dm;

import android.content.Context;
import android.database.DatabaseUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DmMainFind {
	/**
	 * Returns one map per id row, ordered by descending id, so index 0 is the newest item; the map
	 * contents come from query_list.
	 */
	public ArrayList<HashMap<String, String>> find(Context ctx, String code) {
		ArrayList<HashMap<String, String>> mpls=new ArrayList<HashMap<String, String>>();
		String sql = "";
		// The code "sc" reads the separate mi_soucang table and ignores mi_dm_detail entirely.
		if("sc".equals(code)){
			sql = "select id from mi_soucang  order by id desc";
			mpls = new DBManager_dm_soucang(ctx).query_list(sql);
		}else{		
			// The code is quoted and escaped with sqlEscapeString before being joined into the SQL
			// text.
			sql = "select id from mi_dm_detail where code="+DatabaseUtils.sqlEscapeString(code)+" order by id desc";
			mpls = new DBManager_dm_detail(ctx).query_list(sql);
		}
		return mpls;
	}
    /**
     * Expects mpls in descending "did" order, as find returns it; parseInt throws if queryp yields
     * a non-numeric value or a row lacks "did".
     */
    public int getP(Context ctx,String dcode,ArrayList<HashMap<String,String>> mpls){
        int ret=0;
        String sql = "select p from mi_dm_position where code="+DatabaseUtils.sqlEscapeString(dcode);
        int p=Integer.parseInt(new DBManager_dm_detail(ctx).queryp(sql));
        // A position of 0 means none is saved, so the result stays at index 0.
        if(p!=0){
        	for(int i=0;i<mpls.size();i++){
        		// Picks the first entry whose id is at or below the saved one: for dids 10, 8, 5
        		// and p=7 the result is 2; if every id is above p the result stays 0.
        		if(Integer.parseInt(mpls.get(i).get("did"))<=p){
        			ret=i;
        			break;
        		}
        	}
        }
        return ret;
    }
	/**
	 * Network and parse errors are swallowed, so a failed refresh leaves the database unchanged.
	 */
	public void fresh(Context ctx, String code) {
		String sql = "select max(id) as id from mi_dm_detail where code="+DatabaseUtils.sqlEscapeString(code);
		String id = new DBManager_dm_detail(ctx).queryid(sql);
		String id2="";
		sql = "select min(id) as id from mi_dm_detail where code="+DatabaseUtils.sqlEscapeString(code);
		id2 = new DBManager_dm_detail(ctx).queryid(sql);
		ArrayList<HashMap<String, String>> mpls=new ArrayList<HashMap<String, String>>();
		// Both the newest and oldest local ids go to the server along with the category code as
		// type.
		String uri=Tool.base+"/dm!fresh.action?id="+id+"&type="+code
				+"&id2="+id2;
		try {
			String html =new Weburl().getDataDetail(uri);		
			// Every ampersand is escaped so that bare ampersands in the reply do not stop the XML
			// parser.
			html=html.replaceAll("&","&amp;");
			InputStream myIn = new ByteArrayInputStream(html.getBytes());
			mpls = readStringXmls(myIn);
		} catch (Exception e) {
			// A null reply makes replaceAll throw here, which leaves mpls empty.
			System.out.print(e.getMessage());
		}		
		try{				
			for(HashMap<String,String> mp:mpls){
				new DBManager_dm_detail(ctx).addcach(mp);
			}
			// The saved position is deleted and re-added as "0" only when at least one record
			// arrived.
			if(mpls.size()>0){
				sql="delete from mi_dm_position where code="+DatabaseUtils.sqlEscapeString(code);
				new DBManager_dm_detail(ctx).exesql(sql);
				HashMap<String,String> mp=new HashMap<String, String>();
				mp.put("dcode", code);
				mp.put("dp", "0");
				new DBManager_dm_detail(ctx).addcach2(mp);
			}
		}catch(Exception e){}
	}		
    /**
     * Returns an empty list if the whole document fails to parse.
     */
    private ArrayList<HashMap<String, String>> readStringXmls(InputStream xml) {
		ArrayList<HashMap<String, String>> mpls = new ArrayList<HashMap<String, String>>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// keep external entities out of the downloaded document where the parser allows it
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(xml);
			Element root = document.getDocumentElement();
			NodeList rdNodes = root.getElementsByTagName("record");
			for (int i = 0; i < rdNodes.getLength(); i++) {
				// A record whose known child element has no text makes getFirstChild return null,
				// and the catch then drops that whole record.
				try {
					Element rdElement = (Element) rdNodes.item(i);
					NodeList childNodes = rdElement.getChildNodes();
					HashMap<String, String> mp = new HashMap<String, String>();
					for (int j = 0; j < childNodes.getLength(); j++) {
						// Only the did, dcode, dtext and dans child elements are kept; any other
						// child is ignored.
						if (childNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {
							if ("did".equals(childNodes.item(j).getNodeName())) {
								// Removes every "nvl" substring from the value before storing it.
								mp.put("did", childNodes.item(j).getFirstChild().getNodeValue().replaceAll("nvl", ""));
							} else if ("dcode".equals(childNodes.item(j).getNodeName())) {
								mp.put("dcode", childNodes.item(j).getFirstChild().getNodeValue().replaceAll("nvl", ""));
							} else if ("dtext".equals(childNodes.item(j).getNodeName())) {
								mp.put("dtext", childNodes.item(j).getFirstChild().getNodeValue().replaceAll("nvl", ""));
							} else if ("dans".equals(childNodes.item(j).getNodeName())) {
								mp.put("dans", childNodes.item(j).getFirstChild().getNodeValue().replaceAll("nvl", ""));
							}
						}
					}
					mpls.add(mp);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}
		return mpls;
	}

}
