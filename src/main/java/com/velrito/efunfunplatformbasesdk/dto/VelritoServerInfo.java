/*
 * Server record that can travel both as a Parcelable and through Java serialization. writeToParcel
 * writes the eleven strings and then history as an int, and CREATOR reads them back in exactly
 * that order, so adding or reordering a field means changing both places together. toString prints
 * only some of the fields.
 */
package com.velrito.efunfunplatformbasesdk.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 服务器信息
 */
public class VelritoServerInfo implements Parcelable, Serializable {

	private String serverid;
	private String name;
	private String address;
	private String port;
	private String game;
	private String type;
	private String iswalled;
	private String vers;
	private String md5;
	private String status;
	private String info;
	/**
	 * Crosses a Parcel as the int 1 for true and 0 for false.
	 */
	private boolean history;

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getGame() {
		return game;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIswalled() {
		return iswalled;
	}

	public void setIswalled(String iswalled) {
		this.iswalled = iswalled;
	}

	public String getVers() {
		return vers;
	}

	public void setVers(String vers) {
		this.vers = vers;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public boolean isHistory() {
		return history;
	}

	public void setHistory(boolean history) {
		this.history = history;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(serverid);
		dest.writeString(name);
		dest.writeString(address);
		dest.writeString(port);
		dest.writeString(game);
		dest.writeString(type);
		dest.writeString(iswalled);
		dest.writeString(vers);
		dest.writeString(md5);
		dest.writeString(status);
		dest.writeString(info);
		// Written last; createFromParcel maps only the value 1 back to true.
		dest.writeInt(history ? 1 : 0);
	}

	public static final Parcelable.Creator<VelritoServerInfo> CREATOR = new Parcelable.Creator<VelritoServerInfo>() {
		@Override
		public VelritoServerInfo createFromParcel(Parcel in) {
			// Builds an instance with the no-argument constructor and sets the private fields
			// directly, reading them in the order writeToParcel wrote them; any mismatch would
			// shift every later field.
			VelritoServerInfo info = new VelritoServerInfo();
			info.serverid = in.readString();
			info.name = in.readString();
			info.address = in.readString();
			info.port = in.readString();
			info.game = in.readString();
			info.type = in.readString();
			info.iswalled = in.readString();
			info.vers = in.readString();
			info.md5 = in.readString();
			info.status = in.readString();
			info.info = in.readString();
			info.history = in.readInt() == 1;
			return info;
		}

		@Override
		public VelritoServerInfo[] newArray(int size) {
			// Returns an array of nulls of the requested length, as the Parcelable contract
			// expects.
			return new VelritoServerInfo[size];
		}
	};

	@Override
	public String toString() {
		// Includes address and port but leaves out game, type, iswalled, vers, md5 and info.
		return "VelritoServerInfo[serverid=" + serverid + ", name=" + name + ", address=" + address
				+ ", port=" + port + ", status=" + status + ", history=" + history + "]";
	}
}
