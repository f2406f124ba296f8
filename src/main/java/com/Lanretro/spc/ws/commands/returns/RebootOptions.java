/*
 * Mutable bean of reboot schedule, randomizing, prompt and reboot-mode options, read and written
 * only through getters and setters. Every field is boxed and unchecked, so each stays null until
 * set and a setter stores any value, null included.
 */
package com.lanretro.spc.ws.commands.returns;

public class RebootOptions {

	
	
	// scheduleType
	private Integer scheduleType; 
	// scheduleDay
	private Integer scheduleDay; 
	// scheduleTime
	private Integer scheduleTime;
	// randomize
	private Boolean randomize; 
	// randomizeValue
	private Integer randomizeValue; 
	// PromptType
	private Integer promptType; 
	// PromptValue
	private Integer promptValue; 
	// RebootMessage
	private String rebootMessage; 
	// HardReboot
	private Boolean hardReboot; 
	// AutoReboot
	private Boolean autoReboot; 

	/**
	 * Returns null when never set; unboxing that into an int throws NullPointerException.
	 */
	public Integer getScheduleType() {
		return scheduleType;
	}

	public void setScheduleType(Integer scheduleType) {
		this.scheduleType = scheduleType;
	}

	public Integer getScheduleDay() {
		return scheduleDay;
	}

	public void setScheduleDay(Integer scheduleDay) {
		this.scheduleDay = scheduleDay;
	}

	public Integer getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(Integer scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	/**
	 * Uses get, not is: bean introspection accepts the is prefix only for primitive boolean. Null
	 * when unset, so Boolean.TRUE.equals is the null-tolerant test.
	 */
	public Boolean getRandomize() {
		return randomize;
	}

	public void setRandomize(Boolean randomize) {
		this.randomize = randomize;
	}

	public Integer getRandomizeValue() {
		return randomizeValue;
	}

	/**
	 * Stored apart from randomize; nothing here ties one to the other.
	 */
	public void setRandomizeValue(Integer randomizeValue) {
		this.randomizeValue = randomizeValue;
	}

	public Integer getPromptType() {
		return promptType;
	}

	public void setPromptType(Integer promptType) {
		this.promptType = promptType;
	}

	public Integer getPromptValue() {
		return promptValue;
	}

	public void setPromptValue(Integer promptValue) {
		this.promptValue = promptValue;
	}

	public String getRebootMessage() {
		return rebootMessage;
	}

	/**
	 * Stores the text as given, with no length or null check.
	 */
	public void setRebootMessage(String rebootMessage) {
		this.rebootMessage = rebootMessage;
	}

	public Boolean getHardReboot() {
		return hardReboot;
	}

	public void setHardReboot(Boolean hardReboot) {
		this.hardReboot = hardReboot;
	}

	public Boolean getAutoReboot() {
		return autoReboot;
	}

	public void setAutoReboot(Boolean autoReboot) {
		this.autoReboot = autoReboot;
	}

	
}
