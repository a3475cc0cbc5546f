/*
 * Mutable holder for one alarm's settings: on/off state, hour and minute, sound function code with
 * its display text, and volume. Values pass through the setters unchecked.
 */
package com.lge.media.lgbluetoothremote2014;

public class AlarmInfo implements Cloneable
{
    private int mOnOff;
    private int mOnTimeHour;
    private int mOnTimeMin;
    private int mSoundFunc;
    private String mSoundFuncText;
    private int mVolume;
    
    public AlarmInfo()
    {
        mOnOff = 0;
        mOnTimeHour = 0;
        mOnTimeMin = 0;
        // The sound function defaults to 0x40, not 0, while the other numeric fields start at zero
        // and the text starts empty.
        mSoundFunc = 0x40;
        mSoundFuncText = "";
        mVolume = 0;
    }
    
    public int getOnOff()
    {
        return mOnOff;
    }
    
    public int getOnTimeHour()
    {
        return mOnTimeHour;
    }
    
    public int getOnTimeMin()
    {
        return mOnTimeMin;
    }
    
    public int getSoundFunc()
    {
        return mSoundFunc;
    }
    
    public String getSoundFuncText()
    {
        return mSoundFuncText;
    }
    
    public int getVolume()
    {
        return mVolume;
    }
    
    public void setOnOff(int aValue)
    {
        mOnOff = aValue;
    }
    
    public void setOnTimeHour(int aValue)
    {
        // No range check is made here, so an hour outside 0 to 23 is stored as given.
        mOnTimeHour = aValue;
    }
    
    public void setOnTimeMin(int aValue)
    {
        mOnTimeMin = aValue;
    }
    
    public void setSoundFunc(int aValue)
    {
        mSoundFunc = aValue;
    }
    
    public void setSoundFuncText(String aValue)
    {
        mSoundFuncText = aValue;
    }
    
    public void setVolume(int aValue)
    {
        mVolume = aValue;
    }
    
}
