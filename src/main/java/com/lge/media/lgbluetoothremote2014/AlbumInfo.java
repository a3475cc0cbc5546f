/*
 * Holds an album's name and id, and can also serve as a Comparator that orders albums by name.
 */
package com.lge.media.lgbluetoothremote2014;

import java.util.Comparator;

public class AlbumInfo implements Comparator<AlbumInfo>
{
    private String mAlbumName;
    private String mAlbumId;
    
    public AlbumInfo()
    {
        mAlbumName = "";
        mAlbumId = "";
    }
    
    public String getAlbumName()
    {
        return mAlbumName;
    }
    
    public String getAlbumId()
    {
        return mAlbumId;
    }
    
    public void setAlbumName(String aValue)
    {
        mAlbumName = aValue;
    }
    
    public void setAlbumId(String aValue)
    {
        mAlbumId = aValue;
    }
    
    @Override
    public int compare(AlbumInfo aLhs, AlbumInfo aRhs)
    {
        // Case-sensitive String.compareTo, so "Zebra" sorts before "apple"; a null name throws
        // NullPointerException.
        return aLhs.getAlbumName().compareTo(aRhs.getAlbumName());
    }
}
