package com.lanretro.spc.ws.clients.returns;

import com.sygate.scm.common.configobject.schema.SemClientGroup;
import com.lanretro.spc.ws.util.AdminPermissions;
import com.lanretro.spc.ws.util.WebServiceUtil;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.ws.WebServiceContext;

/**
 * Tree node for one group: name, id, access level and visible child groups.
 */
public class ClientGroupStructure 
{
	
	public final long wsVersionNumber = 1l;   
	public String  groupName;
	public String  groupID;
	public int priv;
	
	public List<ClientGroupStructure> childList;
	
	public ClientGroupStructure(){}
	
	/**
	 * Takes the name and id from semGroup, which must not be null.
	 */
	public ClientGroupStructure(SemClientGroup semGroup, int priv)
	{
		this.groupName = semGroup.getName();
		this.groupID = semGroup.getId();
		this.priv = priv;
	}
	
	/**
	 * Builds childList recursively and leaves it null rather than empty when nothing is kept. A
	 * leaf with privilege 1 is dropped, but a group with kept children is kept whatever its
	 * privilege.
	 */
	public void populateChildren(Vector<SemClientGroup> groupChildList,AdminPermissions adminPermissions, WebServiceContext context) throws SpcFault 
	{
		List<ClientGroupStructure> tempList;
		if(groupChildList.size() > 0) //Group has children.
		{
			//From the group's child list skip view-only(1) groups that have no child groups
			tempList = new ArrayList<ClientGroupStructure>();

			for(int i=0; i<groupChildList.size(); i++)
			{
				try
				{
					// Access is looked up with the raw id, before any encoding below.
					int currPriv = adminPermissions.getGroupAccess(groupChildList.elementAt(i).getId());
					ClientGroupStructure tempObj = new ClientGroupStructure(groupChildList.elementAt(i),currPriv);
					
					if(WebServiceUtil.isEncodingAllowed(context))
					{
						tempObj.groupID = WebServiceUtil.encodeString(tempObj.groupID);
						tempObj.groupName = WebServiceUtil.encodeString(tempObj.groupName);
					}
												
					// Recursion happens after encoding, but children use their own raw ids from
					// the source group.
					tempObj.populateChildren(groupChildList.elementAt(i).getSemClientGroup(),adminPermissions, context);
					
					if(tempObj.childList == null) 					
					{	
						//if there are no child groups then add the group based on rights assigned at admin level.
						if(tempObj.getPriv() != 1)                   
						{
							tempList.add(tempObj);
						}
					}
					if(tempObj.childList != null)
					{
						//if there are child group below it, add that group regardless of admin rights.
						if(tempObj.childList.size() > 0)
						{
							tempList.add(tempObj);
						}
					}
				}
				catch (Exception e)
				{
					// The cast throws ClassCastException for any exception that is not an
					// SpcFault.
					throw ((SpcFault)e);
				}
			}
			
			// An empty result becomes null so parents treat this group as having no children.
			if(tempList.size() == 0) 
			{
				tempList =null;
			}					
			setChildList(tempList);			 
		}
		else
		{
			setChildList(null);
		}		
	}
	
	public void setChildList(List<ClientGroupStructure> childList)
	{
		this.childList = childList;
	}
	
	public int getPriv()
	{
		return priv;
	}
	
}
