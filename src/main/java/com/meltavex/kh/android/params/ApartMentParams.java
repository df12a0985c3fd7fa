/*
 * Tracks five counters (room, parlour, kitchen, bathroom, balcony), each starting at zero. Each
 * add or reduce method changes one counter and writes the new value into the TextView it is given,
 * so the field and the on-screen number stay in step. Setters and getters read and write the
 * counters without touching any view.
 */
package com.meltavex.kh.android.params;

import android.widget.TextView;

import com.meltavex.kh.android.entry.BaseEntry;

public class ApartMentParams extends BaseEntry {
	
	private int room = 0;
	
	private int parlour = 0;
	
	private int kitchen = 0;
	
	private int bathroom = 0;
	
	private int balcony = 0;

	public void setRoom(int room) {
		this.room = room;
	}

	public void setParlour(int parlour) {
		this.parlour = parlour;
	}

	public void setKitchen(int kitchen) {
		this.kitchen = kitchen;
	}

	public void setBathroom(int bathroom) {
		this.bathroom = bathroom;
	}

	public void setBalcony(int balcony) {
		this.balcony = balcony;
	}
	
	/**
	 * Decrements only while the counter is non-zero, so from a non-negative start it stops at
	 * zero. At zero the TextView is left as it is. The other reduce methods follow the same rule.
	 */
	public void reduceRoom(TextView tv){
		if(room!=0){
			room--;
			tv.setText(String.valueOf(room));
		}
	}
	
	public void reduceParlour(TextView tv){
		if(parlour!=0){
			parlour--;
			tv.setText(String.valueOf(parlour));
		}
	}
	
	public void reduceKitchen(TextView tv){
		if(kitchen!=0){
			kitchen--;
			tv.setText(String.valueOf(kitchen));
		}
	}
	
	public void reduceBathroom(TextView tv){
		if(bathroom!=0){
			bathroom--;
			tv.setText(String.valueOf(bathroom));
		}
	}
	
	public void reduceBalcony(TextView tv){
		if(balcony!=0){
			balcony--;
			tv.setText(String.valueOf(balcony));
		}
	}
	public int getRoom() {
		return room;
	}
	
	/**
	 * Increments with no upper limit and always rewrites the TextView. The setters skip any check
	 * and any view update.
	 */
	public void addRoom(TextView tv){
		room++;
		tv.setText(String.valueOf(room));
	}

	public int getParlour() {
		return parlour;
	}

	public void addParlour(TextView tv){
		parlour++;
		tv.setText(String.valueOf(parlour));
	}
	public int getKitchen() {
		return kitchen;
	}
	
	public void addKitchen(TextView tv){
		kitchen++;
		tv.setText(String.valueOf(kitchen));
	}
	public int getBathroom() {
		return bathroom;
	}

	public void addBathroom(TextView tv){
		bathroom++;
		tv.setText(String.valueOf(bathroom));
	}
	
	public int getBalcony() {
		return balcony;
	}

	public void addBalcony(TextView tv){
		balcony++;
		tv.setText(String.valueOf(balcony));
	}
}
