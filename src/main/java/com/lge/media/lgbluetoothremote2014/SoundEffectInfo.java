/*
 * Holds one sound effect's display name and numeric index as a plain mutable pair.
 */
package com.lge.media.lgbluetoothremote2014;

public class SoundEffectInfo 
{
	private String mName;
    private int mId;

     
    /**
     * Defaults to an empty name and index -1.
     */
    public SoundEffectInfo(){
    	mName = "";
    	mId = -1;
    }

    public SoundEffectInfo(String aName, int aId)
    {
    	mName = aName;
    	mId = aId;
    }    
    
    public void setName(String aName)
    {
    	mName = aName;
    }
    
    public void setIndex(int aIndex)
    {
    	mId = aIndex;
    }

    public String getName()
    {
    	return mName;
    }

    public int getIndex()
    {
    	return mId;
    }      
}
