/*
 * Bootstraps the plugin and holds its shared state. onEnable copies config.yml settings into
 * public static fields, registers command executors and event listeners, creates and loads four
 * YAML files, connects to MySQL when DataSaving-Mode is on, and seeds the report-recipient list.
 * Other classes reach this state through the static fields and through Main.main, whose getters
 * return the configurations loaded by reloadFiles. onDisable disconnects MySQL under the same flag
 * that enabled it.
 */
package me.eldevio.warnmanager;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import me.eldevio.warnmanager.commands.ReportCommand;
import me.eldevio.warnmanager.commands.VoteWarnCommand;
import me.eldevio.warnmanager.commands.WarnCommand;
import me.eldevio.warnmanager.commands.WarnManagerBanCommand;
import me.eldevio.warnmanager.commands.WarnManagerCommand;
import me.eldevio.warnmanager.commands.WarnManagerUnbanCommand;
import me.eldevio.warnmanager.listener.InventoryClickListener;
import me.eldevio.warnmanager.listener.PlayerChatListener;
import me.eldevio.warnmanager.listener.PlayerDropItemListener;
import me.eldevio.warnmanager.listener.PlayerJoinListener;
import me.eldevio.warnmanager.listener.PlayerQuitListener;
import me.eldevio.warnmanager.mysql.MySQL;
import me.mimelia.warnmanager.utils.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public static int voteWarnRating = -1;
	
	public static ArrayList<String> hasVoted = new ArrayList<String>();
	public static ArrayList<String> isUnbanning = new ArrayList<String>();
	public static ArrayList<String> isRemovingWarning = new ArrayList<String>();
	public static ArrayList<String> isWarning = new ArrayList<String>();
	/**
	 * Names of players who get report notifications; ReportCommand also bars these names from
	 * filing reports and from being reported.
	 */
	public static ArrayList<String> receiveReports = new ArrayList<String>();
	/**
	 * Names that are still under the report cooldown; ReportCommand answers them with the
	 * reportDelay-Message text instead of filing a report.
	 */
	public static ArrayList<String> hasReported = new ArrayList<String>();
	
	public static ArrayList<String> spamDetect1 = new ArrayList<String>();
	public static ArrayList<String> spamDetect2 = new ArrayList<String>();
	public static ArrayList<String> spamDetect3 = new ArrayList<String>();
	
	public static Inventory gui;
	
	/**
	 * Assigned first in onEnable so static callers such as ReportCommand can reach getMsg() and
	 * the other getters.
	 */
	public static Main main;
	
	public static boolean guiCFG;
	public static boolean banCommands;
	public static boolean dataSaving;
	public static boolean spamDetection;
	public static boolean capsDetection;
	public static boolean adDetection;
	public static boolean badwordsDetection;
	public static boolean joinInfo;
	
	public static int maxWarnings;
	/**
	 * Substituted as %amount% into reportDelay-Message, so a value of 5 shows as "5".
	 */
	public static int reportDelay;
	
	public static String prefix;
	public static String banMessage = "§cYou have been banned from this server.";
	public static String noPerms = " §cYou don't have the permission to do that!";
	String prefixCFG;
	
	private FileConfiguration config;
	private FileConfiguration messages;
	private FileConfiguration mysql;
	private FileConfiguration badwords;
	
	@Override
	public void onEnable() {
		main = this;
		
		Metrics metrics = new Metrics(this);
		
		metrics.addCustomChart(new Metrics.SimplePie("server_ip", new Callable<String>() {
			@Override
			public String call() throws Exception {
				return Bukkit.getServer().getIp();
			}
		}));
		
		this.prefixCFG = this.getConfig().getString("prefix");
		// Turns &-codes into section-sign codes, so a value like "&7[WM]" becomes "§7[WM]" for
		// chat and console output.
		prefix = ChatColor.translateAlternateColorCodes('&', this.prefixCFG);
		maxWarnings = this.getConfig().getInt("Max-Warnings");
		reportDelay = this.getConfig().getInt("ReportDelay");
		spamDetection = this.getConfig().getBoolean("Spam-Detection");
		capsDetection = this.getConfig().getBoolean("Caps-Detection");
		adDetection = this.getConfig().getBoolean("Ad-Detection");
		badwordsDetection = this.getConfig().getBoolean("Badwords-Detection");
		dataSaving = this.getConfig().getBoolean("DataSaving-Mode");
		// Read before loadCommands runs, because loadCommands checks it to decide whether the ban
		// and unban executors are set.
		banCommands = this.getConfig().getBoolean("Ban-Commands");
		guiCFG = this.getConfig().getBoolean("GUI");
		joinInfo = this.getConfig().getBoolean("Join-Info");
		
		// Commands and listeners are registered before loadFiles, so getMsg(), getMySQL(),
		// getCfg() and getBw() return null until loadFiles completes further down.
		loadCommands();
		loadListener();
		loadFiles();
		
		
		// Runs after loadFiles, so getMySQL() no longer returns null at this point.
		if(dataSaving) {
			MySQL.connect();
		}
		
		// Players already online at enable, as after a server reload, are added here; the
		// permission is checked only at this moment.
		for(Player all : Bukkit.getOnlinePlayers()) {
			if(all.hasPermission("warnmanager.receivereports")) {
				receiveReports.add(all.getName());
			}
		}
		
		Bukkit.getConsoleSender().sendMessage(prefix + " Plugin loaded successfully");
	}
	
	@Override
	public void onDisable() {
		// Uses the flag value read at enable, mirroring the connect condition there.
		if(dataSaving) {
			MySQL.disconnect();
		}
		
		Bukkit.getConsoleSender().sendMessage(prefix + " Plugin stopped successfully");
	}
	
	public void loadListener() {
		Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), this);
		Bukkit.getPluginManager().registerEvents(new InventoryClickListener(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerChatListener(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerDropItemListener(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerQuitListener(), this);
	}
	
	public void loadFiles() {
		// Runs first so the data folder exists; createNewFile and mkdir below create only the last
		// path element and need that parent.
		this.saveDefaultConfig();
		
		createFiles();
		reloadFiles();
	}
	
	public void createFiles() {
		File mysql = new File(this.getDataFolder(), "MySQL.yml");
		File messages = new File(this.getDataFolder(), "messages.yml");
		File badwords = new File(this.getDataFolder(), "badwords.yml");
		
		// Loaded before the existence check, so for a missing file this starts as an empty
		// configuration that then receives the placeholder keys.
		FileConfiguration mysqlCFG = YamlConfiguration.loadConfiguration(mysql);
		File warnmanagerdbFolder = new File(this.getDataFolder(), "WarnManagerDB");
		
		if(!mysql.exists()) {
			try {
				mysql.createNewFile();
				
				// Each key gets its own name as placeholder text, to be replaced by real
				// connection details.
				mysqlCFG.set("HOST", "HOST");
				mysqlCFG.set("PORT", "PORT");
				mysqlCFG.set("DATABASE", "DATABASE");
				mysqlCFG.set("USERNAME", "USERNAME");
				mysqlCFG.set("PASSWORD", "PASSWORD");
				
				mysqlCFG.save(mysql);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		if(!messages.exists()) {
			try {
				// Copies the bundled resource; false means an existing file is not overwritten,
				// though the exists check already skips that case.
				this.saveResource("messages.yml", false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		if(!badwords.exists()) {
			try {
				this.saveResource("badwords.yml", false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		if(!warnmanagerdbFolder.exists()) {
			try {
				warnmanagerdbFolder.mkdir();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * This rereads all four YAML files from disk. The static fields set in onEnable are not
	 * refreshed by it.
	 */
	public void reloadFiles() {
		this.config = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "config.yml"));
		this.mysql = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "MySQL.yml"));
		this.messages = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "messages.yml"));
		this.badwords = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "badwords.yml"));
	}
	
	public void loadCommands() {
		WarnCommand cWarnCommand = new WarnCommand();
		this.getCommand("warn").setExecutor(cWarnCommand);
		
		WarnManagerCommand cWarnManagerCommand = new WarnManagerCommand();
		this.getCommand("warnmanager").setExecutor(cWarnManagerCommand);
		
		VoteWarnCommand cVoteWarnCommand = new VoteWarnCommand();
		this.getCommand("votewarn").setExecutor(cVoteWarnCommand);
		
		ReportCommand cReportCommand = new ReportCommand();
		this.getCommand("report").setExecutor(cReportCommand);
		
		// When Ban-Commands is off, this plugin sets no executor for either command.
		if(banCommands) {
			WarnManagerBanCommand cBanCommand = new WarnManagerBanCommand();
			this.getCommand("warnmanager-ban").setExecutor(cBanCommand);
			
			WarnManagerUnbanCommand cUnbanCommand = new WarnManagerUnbanCommand();
			this.getCommand("warnmanager-unban").setExecutor(cUnbanCommand);
		}
	}
	
	public FileConfiguration getMsg() {
		return messages;
	}
	
	public FileConfiguration getMySQL() {
		return mysql;
	}
	
	/**
	 * Unlike getConfig(), this holds config.yml exactly as read from disk by reloadFiles, with no
	 * bundled defaults attached.
	 */
	public FileConfiguration getCfg() {
		return config;
	}
	
	public FileConfiguration getBw() {
		return badwords;
	}
}
