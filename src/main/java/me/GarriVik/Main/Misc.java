package me.GarriVik.Main;

import java.util.ArrayList;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;

/**
 * Helpers for color codes, tellraw JSON and permission checks.
 */
public class Misc {
	
	static Main pl;
	public Misc(Main instance) { pl = instance; }
	
	/**
	 * Metoda na seriu zamen za farbičky ci iné
	 * 
	 * @param 		s - retazok v ktorom sa hladaju znaky na zamenu
	 * @return		vracia sa zanenený text
	 */
	public String parseColors(String s) {
		// Every '&' becomes the section sign, so a literal ampersand in config text cannot
		// survive.
		return s.replace("&","§");
	}
	
	
	/**
	 * Metoda zamenuje specialne znaky za formatu pouzitelne pre RAW, ktory je pouzivany v tejto funkcii
	 * 
	 * @param 			s - text ktory sa ma zamenit, pouzivam tu farby nastavene v configu, ktore potom parsujem
	 * @param 			hover_text - text po hoveri na vole ktory ked nastane event sa zobrazi hover text, inak by mal byt prazdnz
	 * @param 			click_text - urcuje co sa ma stat po kliku co to bude, pridava sa actionType, ktory hovorí o type eventu po kliku
	 * @return			ako navratova hodnota je vracane formtovane spravy pre RAW
	 */
	public String toJSON(String s,String hover_text,String click_text) {
		// Builds comma-separated JSON objects, one per '&' segment. Example: "&aHi &lthere" gives
		// {text:"Hi ",color:"green"},{text:"there",color:"green",bold:true}.
		String returnVal = "";
		
		ArrayList<String>
			formatovanie = new ArrayList<String>(),		// ukalda formatovanie z formatvoacich kodov
			text_casti = new ArrayList<String>();		// ukladá iba text bez formatovaicich kodov
		
		// Empty pieces, such as from "&&" or a leading '&', are skipped below. For every other
		// piece, the first character is its code.
		String s_Array[] = s.split("&");
		
		
		int s_ArrayLen = s_Array.length;
		for ( int i = 0; i < s_ArrayLen; i++ ) {
			if ( s_Array[i].length() > 0 ) {
				if ( i == 0 ) {
					if ( s.indexOf("&") == 0 ) {
						formatovanie.add(s_Array[i].substring(0,1));
						text_casti.add(s_Array[i].substring(1));
					} else {
						// Text before the first '&' gets an empty format, so it has no color until
						// a code appears.
						formatovanie.add("");
						text_casti.add(s_Array[i]);
					}
				} else {
					formatovanie.add(s_Array[i].substring(0,1));
					text_casti.add(s_Array[i].substring(1));
				}
			}
		}
		
		// Style flags and color carry over to later segments until an &r code. Each part repeats
		// all of them.
		boolean 
			bold = false,
			italic = false,
			striketrough = false,
			underlined = false,
			obfuscated = false;
			String color = "";
		
		
		int text_castiLen = text_casti.size();
		
		for ( int i = 0; i < text_castiLen;i++ ) {
			String 
				cast = escape(text_casti.get(i)),
				format = formatovanie.get(i);
			String doplnky = "";
			
			if (colorCharToText(format).equals("bold")) {
				bold = true;
				format = "";
			} else if (colorCharToText(format).equals("italic")) {
				italic = true;
				format = "";
			} else if (colorCharToText(format).equals("striketrough")) {
				striketrough = true;
				format = "";
			} else if (colorCharToText(format).equals("underlined")) {
				underlined = true;
				format = "";
			} else if (colorCharToText(format).equals("obfuscated")) {
				obfuscated = true;
				format = "";
			} else if (colorCharToText(format).equals("reset")) {
				bold = false;
				italic = false;
				striketrough = false;
				underlined = false;
				obfuscated = false;
				color = "";
				format = "";
			}
			
			if ( bold ) doplnky += ",bold:true";
			if ( italic ) doplnky += ",italic:true";
			if ( striketrough ) doplnky += ",strikethrough:true";
			if ( underlined ) doplnky += ",underlined:true";
			if ( obfuscated ) doplnky += ",obfuscated:true";
				
			if ( colorCharToText(format).equals("reset") ) format = "";
			
			// Style and reset codes cleared format above, so a color code here replaces the
			// carried color.
			if ( format.length() > 0 ) color = ",color:\"" + colorCharToText(format) + "\"";
			
			// Every part of the line gets the same hover and click.
			String hover = hover_text.length() > 0 ? ",hoverEvent:{action:\"show_text\",value:{text:\"" + escape(parseColors(hover_text)) + "\"}}" : "";

			
			/*
			 * click_text ma tvar akcia:hodnota, click event sa prida len pre podporovane akcie
			 */
			String click = "";
			// The value is taken by substring after the first ':', so values that contain ':' stay
			// whole. For example, "open_url:a:b" gives the value "a:b".
			String[] click_split = click_text.split(":");
			if ( click_split.length > 1 ) {
				String actionType = click_split[0];
				if ( actionType.equals("run_command") || actionType.equals("suggest_command") || actionType.equals("open_url") ) {
					click = ",clickEvent:{action:\"" + actionType + "\",value:\"" + escape(click_text.substring(actionType.length() + 1)) + "\"}";
				}
			}
			
			
			// No surrounding brackets are added here; joinMessages wraps the parts.
			returnVal += "{text:\"" + cast + "\"" + color + doplnky + hover + click + "}" + (i < text_castiLen - 1 ? "," : "");
		}
		return returnVal;
	}
	
	
	/**
	 * Spatne lomitka a uvodzovky v texte sa escapuju, aby RAW JSON ostal platny
	 */
	String escape(String s) {
		return s.replace("\\","\\\\").replace("\"","\\\"");
	}
	
	
	/**
	 * Preklad z farebneho ciselneho kodu do slovneho
	 * 
	 * @param 		s - docasny string
	 * @return		vracia slovny reťazec podla zadaného ciselného kodu
	 */
	public String colorCharToText(String s) {
		// Codes are matched case-insensitively. Unknown codes and "" return "".
		String returnVal = "";
		if ( s.equalsIgnoreCase("0") ) returnVal = "black";
		else if ( s.equalsIgnoreCase("1") ) returnVal = "dark_blue";
		else if ( s.equalsIgnoreCase("2") ) returnVal = "dark_green";
		else if ( s.equalsIgnoreCase("3") ) returnVal = "dark_aqua";
		else if ( s.equalsIgnoreCase("4") ) returnVal = "dark_red";
		else if ( s.equalsIgnoreCase("5") ) returnVal = "dark_purple";
		else if ( s.equalsIgnoreCase("6") ) returnVal = "gold";
		else if ( s.equalsIgnoreCase("7") ) returnVal = "gray";
		else if ( s.equalsIgnoreCase("8") ) returnVal = "dark_gray";
		else if ( s.equalsIgnoreCase("9") ) returnVal = "blue";
		else if ( s.equalsIgnoreCase("a") ) returnVal = "green";
		else if ( s.equalsIgnoreCase("b") ) returnVal = "aqua";
		else if ( s.equalsIgnoreCase("c") ) returnVal = "red";
		else if ( s.equalsIgnoreCase("d") ) returnVal = "light_purple";
		else if ( s.equalsIgnoreCase("e") ) returnVal = "yellow";
		else if ( s.equalsIgnoreCase("f") ) returnVal = "white";
		else if ( s.equalsIgnoreCase("l") ) returnVal = "bold";
		else if ( s.equalsIgnoreCase("o") ) returnVal = "italic";
		else if ( s.equalsIgnoreCase("m") ) returnVal = "striketrough";
		else if ( s.equalsIgnoreCase("n") ) returnVal = "underlined";
		else if ( s.equalsIgnoreCase("k") ) returnVal = "obfuscated";
		else if ( s.equalsIgnoreCase("r") ) returnVal = "reset";
		return returnVal;
	}
	
	
	/**
	 * Metoda zase formatuje retazce, ale tentokrat spaja
	 * viac castí tagRAW viacerych casti tu a pridava
	 * specialne znaky do potrebneho formatu pre RAW.
	 * 
	 * @param 		s - veci na spojenie do RAW
	 * @return		vracia spojene nastrcene veci pre RAW
	 */
	public String joinMessages(String...s) {
		// The array starts with an empty-string element. For ("{a}","{b}") the result is
		// ["",{a},{b}].
		String returnVal = "[\"\",";
		int size = s.length;
		for ( int i = 0; i < size; i++ ) {
			returnVal += (i == 0 ? s[i] : ("," + s[i]));
		}
		return returnVal + "]";
	}
	
	
	/**
	 * Zistuje, ci objekt, ktory bol zadany je hraceom, a jeho permissiony. Console je vzdy overeny.
	 * 
	 * @param		s - hrac, ktory sa zistuje ci je povoleny, konzola je zahrnuta priamo v metode
	 * @return		vracia sa true po overeny logickym vyjadrenim
	 */
	public boolean isAdmin( CommandSender s, Permission p ) {
		// The console always passes; a player is judged by permission p, any other sender fails.
		boolean returnVal = false;
		if ( s instanceof ConsoleCommandSender ) {
			returnVal = true;
		} else {
			if ( s instanceof Player && ((Player) s).hasPermission(p) ) returnVal = true;
		}
		return returnVal;
	}
	
	
	/**
	 * Zistuje, ci su v configu nastavene nejake spravy
	 * 
	 * @return		true, ak sekcia messages obsahuje aspon jednu spravu
	 */
	public boolean loadedMessages() {
		boolean returnVal = false;
		// True only when the messages section exists and has at least one top-level key.
		if ( pl.getConfig().contains("messages") && pl.getConfig().getConfigurationSection("messages").getKeys(false).size() > 0 ) returnVal = true;
		return returnVal;
	}
	
}
