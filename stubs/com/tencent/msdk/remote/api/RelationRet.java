// Stand-in for Tencent MSDK: a relation query result.
package com.tencent.msdk.remote.api;

public class RelationRet {
	public String desc;
}
