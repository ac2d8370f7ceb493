package me.GarriVik.Main;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Zistuje z RSS feedu pluginu, ci vysla nova verzia.
 */
public class UpdateChecker {
	
	private Main pl;
	private String url,version,link;
	
	public UpdateChecker(Main instance,String url) { pl = instance; this.url = url; }
	
	
	/**
	 * Nacita prvy item feedu: jeho title je verzia, link je odkaz na stiahnutie.
	 * 
	 * @return		true, ak verzia vo feede nie je verzia pluginu; false aj ked sa feed neda nacitat
	 */
	public boolean updateNeeded() {
		try ( InputStream in = new URL(url).openStream() ) {
			Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("item").item(0);
			version = item.getElementsByTagName("title").item(0).getTextContent();
			link = item.getElementsByTagName("link").item(0).getTextContent();
			return !version.equals(pl.getDescription().getVersion());
		} catch (Exception e) {
			pl.log.warning("[SuperBroadcast] Could not check for updates: " + e);
			return false;
		}
	}
	
	public String getVersion() { return version; }
	public String getLink() { return link; }
}
