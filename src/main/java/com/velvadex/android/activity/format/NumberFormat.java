package com.velvadex.android.activity.format;

import com.velvadex.android.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.inject.Inject;

public class NumberFormat extends BaseFormat
{
	@Inject
	public NumberFormat()
	{
		
	}
	
	public String formatLong(long value)
	{
		return String.format("%1$,d", value);
	}
	
	/**
	 * The long is widened to double and keeps the decimal, so 250 becomes "250.0".
	 */
	public String formatShort(long value)
	{
		return numberRollup(value);
	}
	
	protected String numberRollup(double value)
	{
		return numberRollup(value, true);
	}
	
	/**
	 * Values of at least 999,950 are divided by a million and values of at least 1000 by a
	 * thousand, with at most one decimal. For example, 1,500,000 gives 1.5 plus the millions
	 * suffix, and 2000 gives 2 plus the thousands suffix.
	 */
	protected String numberRollup(double value, boolean useDecimal)
	{
		String formatted;
		// Millions
		if(value >= 999950)
		{
			double fRollupValue = value/1000000.0;
			String pattern;
			DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
			
	    	// The suffix is quoted so that its characters are not read as pattern symbols.
	    	pattern = "#.#'" + res.getString(R.string.millionsRollup)+"'";
	    	
			// In the case of China and Japan, use the rollup character as the decimal separator instead of a suffix
			if (res.getConfiguration().locale.equals(Locale.JAPAN) ||
				res.getConfiguration().locale.equals(Locale.CHINA))
	    	{
	    		symbols.setDecimalSeparator(res.getString(R.string.millionsRollup).charAt(0));
	    		pattern = "#.#";
	    	}
	    	
			DecimalFormat formatter = new DecimalFormat(pattern, symbols);
			formatter.setDecimalSeparatorAlwaysShown(pattern.equals("#.#"));
			
			// Do the conversion to string
			formatted = formatter.format(fRollupValue);
		}
		// Thousands
		else if(value >= 1000)
		{
			double fRollupValue = value/1000.0;
			String pattern;
			DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
			
	    	pattern = "#.#'" + res.getString(R.string.thousandsRollup)+"'";
	    	
			// In the case of China and Japan, use the rollup character as the decimal separator instead of a suffix
			if (res.getConfiguration().locale.equals(Locale.JAPAN) ||
				res.getConfiguration().locale.equals(Locale.CHINA))
	    	{
	    		symbols.setDecimalSeparator(res.getString(R.string.thousandsRollup).charAt(0));
	    		pattern = "#.#";
	    	}
	    	
			DecimalFormat formatter = new DecimalFormat(pattern, symbols);
			formatter.setDecimalSeparatorAlwaysShown(pattern.equals("#.#"));
			
			// Do the conversion to string
			formatted = formatter.format(fRollupValue);
		}
		// Under thousand
		else
		{
			if (useDecimal)
			{
				formatted = String.format("%1$,.1f", value);
			}
			else
			{
				// The cast truncates, so 999.9 shows as "999".
				formatted = String.format("%1$,d", (int)value);
			}
		}
		
		return formatted;
	}
}
