/*
 * Lists the reasons a pig can be postponed on a work list. Each reason pairs the symbol stored for
 * it with the string resource that holds its display text.
 */
package eu.renrinex.android.worklist;

import eu.renrinex.android.demo.R;

public enum WorkListPostponeReason
{
	noRoom("no_room", R.string.workListPostponeReason_noRoom),
	noStock("no_stock", R.string.workListPostponeReason_noStock),
	notInHeat("not_in_heat", R.string.workListPostponeReason_notInHeat),
	sick("sick", R.string.workListPostponeReason_sick),
	weightTooLow("weight_too_low", R.string.workListPostponeReason_weightTooLow),
	/**
	 * This is the only reason with a null symbol, so getSymbol returns null for it.
	 */
	other(null, R.string.workListPostponeReason_other),
	;

	private final String name;
	private final int stringResource;

	WorkListPostponeReason(String name, int stringResource)
	{
		this.name = name;
		this.stringResource = stringResource;
	}

	public String getSymbol()
	{
		return this.name;
	}

	public int getStringResource()
	{
		return stringResource;
	}
}
