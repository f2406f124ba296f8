/*
 * Wraps one LuRegistration and its LuDownloadedContent as a row whose columns are read by index.
 * Index 0 is the localized display name, 1 the formatted revision, and any other index the content
 * timestamp as a long date-time string. getValueAt and getValueTypeAt both return null when the
 * registration has no client registration, which the constructor caches once. setValueAt flips an
 * enabled flag for index 0 and stores a sequence number for index 1.
 */
package com.lanretro.spc.ws.util;

import com.sygate.scm.common.configobject.schema.LuClientRegistration;
import com.sygate.scm.common.configobject.schema.LuDownloadedContent;
import com.sygate.scm.common.configobject.schema.LuRegistration;
import com.sygate.scm.util.LuLocalizedStringUtility;
import com.sygate.scm.util.RevisionFormatter;
import com.sygate.scm.util.Utility;


public class WSLUDownloadContentObject
{
    private boolean isEnabled;
    protected LuRegistration reg;
    protected LuDownloadedContent content;
    private LuClientRegistration clientReg;

    public final static int DISPLAY_NAME = 0;
    public final static int REVISION_COLUMN = 1;

    public WSLUDownloadContentObject(LuRegistration reg, LuDownloadedContent content)
    {
        this.reg = reg;
        // This is read only here, so a client registration added to reg later is not seen. The
        // call dereferences reg, so reg must not be null.
        clientReg = reg.getOptLuClientRegistration();
        this.content = content;
    }

 public Object getValueAt(int index)
    {
        if (clientReg == null)
            return null;

        switch (index)
        {
        case DISPLAY_NAME:
            return LuLocalizedStringUtility.getLocalizedString(reg.getLocalizedStrings()).getOptDisplayName();
        case REVISION_COLUMN:
            return getDisplaySequenceNum(content.getSequenceNum());

        default:
                long modTime = content.getT();
                // A timestamp of zero or below counts as unset and gives an empty string instead
                // of a formatted date.
                if (modTime < 1)
                    return "";

                return Utility.getLongDateTimeString(modTime, null);
           
        }
    }

    public static String getDisplaySequenceNum(String seqNum)
    {
        StringBuffer sb1 = new StringBuffer();
        int m_nRevision=0;
        
        // Sequence strings longer than nine characters use the four-digit-year pattern and shorter
        // ones the two-digit-year pattern; for example, an eleven-character value uses
        // YYYYMMDDRRR.
        if(seqNum.length()>9)
          m_nRevision = RevisionFormatter.convertSequenceEx(seqNum, "YYYYMMDDRRR", sb1);
        else
          m_nRevision = RevisionFormatter.convertSequenceEx(seqNum, "YYMMDDRRR", sb1);
        
        String m_strDate = sb1.toString();
        StringBuffer temp = new StringBuffer(m_strDate);
        // The revision is zero-padded to three digits, so revision 7 gives the date text followed
        // by " rev. 007".
        return temp.append(" rev. " + String.format("%03d", m_nRevision)).toString();
    }


    /**
     * This must mirror getValueAt: String for an unset time and for the formatted time, so the declared
     * type matches the value that is returned.
     */
    public Class<?> getValueTypeAt(int index)
    {
        if (clientReg == null)
            return null;

        switch (index)
        {
        case DISPLAY_NAME:
            return String.class;
        case REVISION_COLUMN:
            return String.class;

        default:
            return String.class;
        }
    }

    public void setValueAt(Object value, int index)
    {
        switch (index)
        {
        case DISPLAY_NAME:
            // The value is ignored here: each call for index 0 flips the flag, so two calls
            // restore it.
            isEnabled = !isEnabled;
            break;
        case REVISION_COLUMN:
        {
            // A value that is not a String makes this cast throw ClassCastException.
            content.setSequenceNum((String)value);
            break;
        }

        default:
        {
            break;
        }
        }
    }

    public boolean isEnabled()
    {
        return isEnabled;
    }

    public void setEnabled(boolean enable)
    {
        this.isEnabled = enable;
    }

    public String getClientMoniker()
    {
        if (clientReg != null)
            return clientReg.getMoniker();
        return null;
    }

    public String getSequenceNum()
    {
        return content.getSequenceNum();
    }

    public void setSequenceNum(String sequenceNum)
    {
        content.setSequenceNum(sequenceNum);
    }
}
