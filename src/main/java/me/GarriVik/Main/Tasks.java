package me.GarriVik.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Loads per-message times and runs the repeating broadcast.
 */
public class Tasks {
	
	public static Main pl;
	public Tasks(Main instance) { pl = instance; }
	
	
	// setup tasks
	public void LoadMessagesTimes() {
		// With no messages configured, the previous messageTimes map stays unchanged.
		if ( pl.Misc.loadedMessages() ) {
			pl.Config.messageTimes = new HashMap<String,Integer>();
			// rotacia zacina od prvej spravy, lebo kluce sa mohli zmenit
			pl.Config.current_message = 0;
			Set<String> keys = pl.getConfig().getConfigurationSection("messages").getKeys(false).size() > 0 ? pl.getConfig().getConfigurationSection("messages").getKeys(false) : null;
			if ( keys != null && keys.size() > 0 ) {
				for ( String s : keys ) if ( pl.getConfig().contains("messages."+s+".time") ) pl.Config.messageTimes.put(s,pl.getConfig().getInt("messages."+s+".time"));
			}
		} 
	}
	
	// tasks
	public void LoadTasks() {
		
		
		// Runs on the main thread every 20 ticks, starting with no delay. It exits early while
		// disabled or while no message times are loaded.
		pl.getServer().getScheduler().scheduleSyncRepeatingTask(pl,new Runnable() {
			@Override
			public void run() {
				
				/*
				 * test, ci plugin funguje funkcia v tasku a správy su načítane
				 */
				if ( pl.Config.enabled && pl.Misc.loadedMessages() ) {
					
					// nacitam si vsetky mnena, ktore su v configu, podla toho si s nimi pracujem aj dalej.
					Set<String> keys = pl.getConfig().getConfigurationSection("messages").getKeys(false);
					
					/*
					 * Vykonam prikaz len ak mam nejaky oznam a mam nacitane casy sprav
					 */
					if ( keys.size() > 0 && pl.Config.messageTimes.size() > 0 ) {
						
						// nacitam si counter a current_message
						int counter = pl.Config.counter,current_message = pl.Config.current_message;
						// The keys follow config order, and current_message indexes this list.
						ArrayList<String> messages = new ArrayList<String>();
						
						// Vlozenie v spravach, do pola, ako zorak su v configu poukladane
						for ( String s : keys ) messages.add(s);
						
						// nacitam si cas nastaveny pre aktualnu spravu
						int currentMessageTime = pl.Config.messageTimes.getOrDefault(messages.get(current_message),-1);
						
						/* Ak je cas aspon 0, sprava sa odosiela, inak (napr. -1 alebo bez casu) sa preskoci */
						if ( currentMessageTime > -1 ) {
							
							// Test na odosielanie v case pre danu spravu, ktory oznamuje, ci sa oznam ma odoslat
							boolean modulo = counter < currentMessageTime ? false : counter == currentMessageTime ? true : currentMessageTime > 0 ? counter % currentMessageTime == 0 : true;
							
							
							// A message sends when counter equals its time or is a positive
							// multiple of it; a time of 0 sends on every run. With time 30 it
							// sends at 30, 60 and 90, because counter is shared and never resets
							// on rotation.
							if ( modulo ) {
								
								// nacitanie kluca, takze viem odkial mam nacitat spravu
								String s = messages.get(current_message);
								
								/*
								 * ak je sprava vacsia ako 0, teda ma co by odoslala, odoslem ju
								 */
								ArrayList<String> sprava = (ArrayList<String>) pl.getConfig().getStringList("messages."+s+".message");
								// An empty message list sends nothing and the rotation moves on.
								if ( sprava.size() > 0 ) {
									
									// JSON pole
									ArrayList<String> JSON = new ArrayList<String>();
									
									// tu si vytvorim premennu, kam sa nacitava sprava, a vypisuje sa to v konzole
									String server_JSON = "";
									
									// nacitavenie arrali clickov a hoverov
									ArrayList<String> click = null,hover = null;
									if ( pl.getConfig().contains("messages."+s+".click") ) 
									{
										click = (ArrayList<String>) pl.getConfig().getStringList("messages."+s+".click");
										// An empty list counts as absent.
										click = click.size() == 0 ? null : click;
									}
									if ( pl.getConfig().contains("messages."+s+".hover") ) 
									{
										hover = (ArrayList<String>) pl.getConfig().getStringList("messages."+s+".hover");
										hover = hover.size() == 0 ? null : hover;
									}
									for ( int i = 0; i < sprava.size(); i++ ) {
										// Hover and click entries pair with message lines by
										// index. A missing entry becomes "", which means no event.
										String cast = sprava.get(i),h = hover != null ? i < hover.size() ? hover.get(i) : "" : "",c = click != null ? i < click.size() ? click.get(i) : "" : "";
										JSON.add(pl.Misc.toJSON(cast,h,c));
										
										server_JSON += cast;
									}
									// tellraw is dispatched as the console to all players. The
									// console gets the raw lines joined and color-parsed, without
									// hover or click.
									pl.getServer().dispatchCommand(pl.getServer().getConsoleSender(),"tellraw @a " + pl.Misc.joinMessages(JSON.toArray(new String[JSON.size()])));
									pl.getServer().getConsoleSender().sendMessage(pl.Misc.parseColors(server_JSON));
									
								}
								
								// Rotation wraps after the last message key.
								if ( current_message == messages.size() - 1 ) {
									pl.Config.current_message = 0;
								} else {
									pl.Config.current_message++;
								}
							}
							
						} else {
							
							// A negative or missing time skips the message and advances within the same run.
							if ( current_message == messages.size() - 1 ) {
								pl.Config.current_message = 0;
							} else {
								pl.Config.current_message++;
							}
							
						}
						
						// Incrementacia
						pl.Config.counter++;
						
					}
					
				}
			}
		},0,20);
		
	}
}
