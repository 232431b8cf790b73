/*
 * Turns a stride length given in metres into text in inches or centimetres, following the
 * inherited imperial-distance setting, along with matching short and long unit names and field
 * labels.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.util.Convert;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Handles formatting of stride length text.
 */
public class StrideLengthFormat extends BaseFormat {

    /**
     * Two decimal places, used only when neither a unit nor rounding is requested.
     */
    private static final String FORMATTER = "%.2f";

    @Inject UserManager userManager;
    
    @Inject
    public StrideLengthFormat(){
    }

    /**
     * Despite its name, pace is treated as metres. A zero value without context becomes an en
     * dash; with context it is formatted like any other value. When a unit is attached the number
     * is always rounded and the round flag is ignored. For example, 1.234 m in metric gives 123.4
     * cm, shown as 123 with round or as 123.40 without it in a dot-decimal locale.
     */
    public String format(double pace, boolean includeUnit, boolean includeContext, boolean round){

        double strideLength;
        String s;
        
        if((pace == 0)&&(!includeContext)){
            s = getString(R.string.enDash); // no unit needed for "-"
        }else{
            
            if(useImperialForDistance()){
                // convert to inches
                strideLength = Convert.meterToInch(pace); 
            }else{
                // convert to centimeters
                strideLength = pace * 100.0; 
            }
        
            if(includeUnit){
                if(includeContext){
                    s = String.format(res.getString(R.string.numberUnitLabel), Math.round(strideLength), getUnitsLong());
                }else{
                    s = String.format(res.getString(R.string.numberUnitLabel), Math.round(strideLength), getUnits());
                }
            }else{
                
                if(round){
                    s = String.valueOf(Math.round(strideLength));
                }else{
                    s = String.format(Locale.getDefault(), FORMATTER, strideLength);
                }
            }
        }
        
        return s;
    }

    /**
     * Passes includeContext as false, so a zero value yields the en dash.
     */
    public String format(double pace, boolean includeUnit, boolean round){
    	return format(pace,includeUnit,false,round);
    }
    
    /**
     * Short unit name, also used by both labels below.
     */
    public String getUnits(){
        
        if(useImperialForDistance()){
            return res.getString(R.string.inches);
        }else{
            return res.getString(R.string.centimeters);
        }
    }
    
    public String getUnitsLong(){
        
        if(useImperialForDistance()){
            return res.getString(R.string.inchesFull);
        }else{
            return res.getString(R.string.centimetersFull);
        }
    }    

    public String getLabel() {
        
        return res.getString(R.string.strideLengthWithUnit, getUnits());
    }   

    /**
     * Gets the label to apply to this value as an average
     * @return the average label
     */
    public String getAvgLabel() {
        return res.getString(R.string.avgStrideLengthWithUnit, getUnits());
    }
}
