/*
 * Lets the user add pigs to or remove pigs from a group by scanning tags, driven by an edit mode
 * where -1 is idle, 1 is adding and 2 is removing. Each scanned value goes through onTag. In
 * remove mode, a tag matching a pending unsuccessful tag is cleared first. Transporter users have
 * raw tag numbers forwarded directly, while all other users go through ScanPigHelper, which
 * answers through onPig, onPen or onUnsuccessfulTag. Every change is reported to the host
 * activity, which must implement Callback or the casts fail. After a handled scan the reader
 * restarts in multi-read mode and otherwise pauses for the short delay.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Session;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.UnsuccessfulTag;
import eu.renrinex.android.databinding.PigGroupManageFragmentBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.EarTagIssueDialogFragment;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.rfid.tag.RawTag;

import nl.elvevex.android.shared.ShowContentDescriptionOnLongClickListener;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class PigGroupManageFragment extends AbsScanTagFragment implements ScanPigHelper.Callback,
																		 ScanPigHelper.PenCallback,
																		 ScanPigHelper.UnsuccessfulTagCallback,
																		 EarTagIssueDialogFragment.OnIssueResolvedListener
{
	/**
	 * Built in the constructor with this fragment as its callback target, so it exists before any
	 * view or scan.
	 */
	private final ScanPigHelper scanPigHelper;
	/**
	 * -1 idle, 1 add, 2 remove; starts idle, so the reader stays off until a toggle is pressed.
	 */
	private int mEditMode = -1;
	/**
	 * True while setEditMode checks the toggles itself, so their listeners return early instead of
	 * calling setEditMode again.
	 */
	private boolean mUpdatingEditMode = false;

	public PigGroupManageFragment()
	{
		super();
		scanPigHelper = new ScanPigHelper(this);
	}

	public int getEditMode()
	{
		return mEditMode;
	}

	public void setEditMode(int mode)
	{
		// When the view is not created yet, only the reader, the window flag and the stored mode
		// change.
		setEditMode(mode, getView());
	}

	/**
	 * Example: mode 2 with a view starts the reader, checks remove, unchecks add, keeps the screen
	 * on and stores 2. Any mode other than -1, 1 or 2 throws IllegalArgumentException before
	 * mEditMode is stored.
	 */
	public void setEditMode(int mode, View view)
	{
		CompoundButton addPigs = null;
		CompoundButton removePigs = null;

		if (view != null)
		{
			// Raised before setChecked so the checked-change listeners ignore these programmatic
			// changes.
			mUpdatingEditMode = true;

			addPigs = (CompoundButton) view.findViewById(R.id.add_pigs);
			removePigs = (CompoundButton) view.findViewById(R.id.remove_pigs);
		}

		if (mode != -1)
		{
			switch (mode)
			{
				case 1:
					startReader();

					if (addPigs != null) addPigs.setChecked(true);
					if (removePigs != null) removePigs.setChecked(false);

					break;

				case 2:
					startReader();

					if (addPigs != null) addPigs.setChecked(false);
					if (removePigs != null) removePigs.setChecked(true);

					break;

				default:
					throw new IllegalArgumentException("Mode not implemented: " + mode);
			}
		}
		else
		{
			stopReader();

			if (addPigs != null) addPigs.setChecked(false);
			if (removePigs != null) removePigs.setChecked(false);
		}

		if (view != null) mUpdatingEditMode = false;

		Activity activity = getActivity();
		if (activity != null)
		{
			// The screen stays on only while a mode is active, so scanning is not interrupted by
			// the display sleeping.
			if (mode == -1) activity.getWindow().clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
			else activity.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		// Stored last, after the reader and toggles have been updated.
		mEditMode = mode;
	}

	@Override
	protected boolean startReaderOnResume()
	{
		// The reader is restarted after a pause only if a mode was active when it paused.
		boolean startOnResume = mEditMode != -1;

		return startOnResume;
	}

	protected boolean canAddGroups()
	{
		// Defaults to true when there are no arguments or the key is absent.
		boolean canAdd = getArguments() == null || getArguments().getBoolean("CanAddGroups", true);

		return canAdd;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		PigGroupManageFragmentBinding binding = PigGroupManageFragmentBinding.inflate(inflater, container, false);
		binding.setLifecycleOwner(getViewLifecycleOwner());
		binding.scanTagBarHolder.setScanTagModel(getScanTagViewModel());

		View view = binding.getRoot();

		Button addPensButton = (Button) view.findViewById(R.id.add_pens_button);
		Button addGroupsButton = (Button) view.findViewById(R.id.add_groups_button);
		final CompoundButton addPigsButton = (CompoundButton) view.findViewById(R.id.add_pigs);
		final CompoundButton removePigsButton = (CompoundButton) view.findViewById(R.id.remove_pigs);
		final CheckBox enableMultiReadView = (CheckBox) view.findViewById(R.id.rfid_multi_read);

		addPigsButton.setCompoundDrawablesWithIntrinsicBounds(
			new IconDrawable.Builder(getActivity(), FontAwesome.Icon.plus)
				.setColorResource(R.color.text_success_invert_checked)
				.build(),
			null, null, null
		);
		removePigsButton.setCompoundDrawablesWithIntrinsicBounds(
			new IconDrawable.Builder(getActivity(), FontAwesome.Icon.minus)
				.setColorResource(R.color.text_danger_invert_checked)
				.build(),
			null, null, null
		);

		// Reapplies the stored mode to the freshly inflated toggles; the listeners are attached
		// afterwards, so this does not trigger them.
		this.setEditMode(mEditMode, view);

		addPigsButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
			{
				// Skips changes made by setEditMode itself.
				if (mUpdatingEditMode) return;

				if (isChecked)
				{
					// Unchecking remove fires its listener, but because add is already checked,
					// that listener does not go idle.
					if (removePigsButton.isChecked()) removePigsButton.setChecked(false);
					// A null view leaves the toggles alone because they already show the user's
					// choice.
					setEditMode(1, null);
				}
				else if (!removePigsButton.isChecked()) setEditMode(-1, null);
			}
		});

		removePigsButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
			{
				if (mUpdatingEditMode) return;

				if (isChecked)
				{
					if (addPigsButton.isChecked())
					{
						addPigsButton.setChecked(false);
						// Switching from add to remove also unchecks multi-read, which fires its
						// listener and disables multi-read.
						enableMultiReadView.setChecked(false);
					}
					setEditMode(2, null);
				}
				else if (!addPigsButton.isChecked()) setEditMode(-1, null);
			}
		});

		enableMultiReadView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				setMultiReadEnabled(isChecked);
			}
		});

		// The pen button is shown only when there is more than one pen.
		if (Model.pens.count() > 1)
		{
			addPensButton.setCompoundDrawablesWithIntrinsicBounds(
				new IconDrawable.Builder(getActivity(), FontAwesome.Icon.inbox)
					.setColorAttr(android.R.attr.textColorSecondary)
					.setIconSizeDimen(R.dimen.icon_size_md)
					.build(),
				null, null, null
			);
			addPensButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Going idle stops the reader before the host opens its pen picker.
					setEditMode(-1);
					((Callback) getActivity()).onRequestPensToAdd(PigGroupManageFragment.this);
				}
			});
		}
		else
		{
			addPensButton.setVisibility(View.GONE);
		}

		// Transporters get no group button, no label and no manual tag entry; the manual tag
		// button is made visible only for other users.
		if (Session.get().currentUser(getContext()).isTransporter())
		{
			addGroupsButton.setVisibility(View.GONE);
			view.findViewById(R.id.add_pigs_from_label).setVisibility(View.GONE);
		}
		else
		{
			addGroupsButton.setCompoundDrawablesWithIntrinsicBounds(
				new IconDrawable.Builder(getActivity(), FontAwesome.Icon.th_large)
					.setColorAttr(android.R.attr.textColorSecondary)
					.setIconSizeDimen(R.dimen.icon_size_md)
					.build(),
				null, null, null
			);
			addGroupsButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					setEditMode(-1);
					((Callback) getActivity()).onRequestPigGroupsToAdd(PigGroupManageFragment.this);
				}
			});

			ImageButton manualTag = (ImageButton) view.findViewById(R.id.manual_tag_number);

			manualTag.setImageDrawable(
				new IconDrawable.Builder(getActivity(), FontAwesome.Icon.pencil_square_o)
					.setColorResource(R.color.primary)
					.build()
			);
			manualTag.setOnClickListener(v -> startManualTagSearch());
			manualTag.setOnLongClickListener(new ShowContentDescriptionOnLongClickListener());
			manualTag.setVisibility(View.VISIBLE);
		}

		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Brings the scan bar's visibility in line with the reader state after resuming.
		onReadTagChanged();

		if (getView() != null)
		{
			Button addGroupsButton = (Button) getView().findViewById(R.id.add_groups_button);

			// Enabled only when the arguments allow it and pig groups exist.
			addGroupsButton.setEnabled(canAddGroups() && Model.pigGroups.exists());
		}
	}

	protected void removePig(Pig pig, boolean multiRead)
	{
		((Callback)getActivity()).onRemovePig(this, pig, multiRead);
	}

	protected void addPig(Pig pig)
	{
		((Callback)getActivity()).onAddPig(this, pig);
	}

	protected void removeTagNumber(String tagNumber, boolean multiRead)
	{
		((Callback)getActivity()).onRemoveTagNumber(this, tagNumber, multiRead);
	}

	protected void addTagNumber(String tagNumber)
	{
		((Callback)getActivity()).onAddTagNumber(this, tagNumber);
	}

	protected void addPen(Pen pen)
	{
		((Callback)getActivity()).onAddPen(this, pen);
	}

	/**
	 * The boolean results come from the host and tell whether it actually stored or dropped the
	 * tag; onTag relies on the removal result.
	 */
	public boolean addUnsuccessfulTag(UnsuccessfulTag unsuccessfulTag)
	{
		return ((Callback)getActivity()).onAddUnsuccessfulTag(this, unsuccessfulTag);
	}
	public boolean removeUnsuccessfulTag(UnsuccessfulTag unsuccessfulTag)
	{
		return ((Callback)getActivity()).onRemoveUnsuccessfulTag(this, unsuccessfulTag);
	}
	public boolean removeUnsuccessfulTag(String tagNumber)
	{
		// Wraps the number in a RawTag with a null second value so the host can match the pending
		// entry by tag alone.
		return removeUnsuccessfulTag(new UnsuccessfulTag(new RawTag(tagNumber), null));
	}
	public boolean removeUnsuccessfulTag(RFIDTag tag)
	{
		return removeUnsuccessfulTag(new UnsuccessfulTag(tag, null));
	}

	@Override
	public void startReader()
	{
		// Every reader state change is followed by refreshing the scan bar.
		super.startReader();
		onReadTagChanged();
	}

	@Override
	public void stopReader()
	{
		super.stopReader();
		onReadTagChanged();
	}

	@Override
	public void pauseReader(int millis)
	{
		super.pauseReader(millis);
		onReadTagChanged();
	}

	private void onReadTagChanged()
	{
		View v = getView();
		if (v != null)
		{
			// Visible while reading or paused, and hidden only when the reader is stopped.
			v.findViewById(R.id.scan_tag_bar_holder).setVisibility(isReading() || isReadingPaused() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	void onTagScanned(String tagNumber)
	{
		onTag(tagNumber, 1);
	}

	@Override
	void onSearch(String tagNumber)
	{
		onTag(tagNumber, 3);
	}

	@Override
	void onBarcode(String qrCode)
	{
		onTag(qrCode, 2);
	}

	@Override
	void onSyncId(String syncId)
	{
		onTag(syncId, 4);
	}

	/**
	 * The int type records where the value came from: 1 is an RFID scan, 2 a barcode, 3 a manual
	 * search and 4 a sync id. It is passed on to ScanPigHelper. Scans that arrive while idle are
	 * ignored.
	 */
	void onTag(String tagNumber, int type)
	{
		int mode = getEditMode();
		if (mode == -1) return;

		// In remove mode, a scan matching a pending unsuccessful tag only clears that entry and is
		// not looked up as a pig.
		if (mode == 2 && removeUnsuccessfulTag(RFID.parseTag(tagNumber)))
		{
			if (isMultiReadEnabled()) startReader();
			else pauseReader(RFIDPreferences.getShortDelay(getActivity()));
		}
		else if (Session.get().isTransporter(requireContext()))
		{
			// The transporter path skips the pig lookup and passes the raw tag number to the host.
			boolean multiRead = isMultiReadEnabled();
			switch (getEditMode())
			{
				case 1:
					addTagNumber(tagNumber);
					if (multiRead) startReader();
					else pauseReader(RFIDPreferences.getShortDelay(getActivity()));
					break;
				
				case 2:
					removeTagNumber(tagNumber, multiRead);
					if (multiRead) startReader();
					else pauseReader(RFIDPreferences.getShortDelay(getActivity()));
					break;
			}
		}
		else
		{
			// Dead pigs are accepted only when removing, so a dead pig can still be taken out of a
			// group.
			scanPigHelper.setAllowDeadPigs(mode == 2);
			// The helper resolves the value and calls back onPig, onPen or onUnsuccessfulTag.
			scanPigHelper.onTag(getModule(), tagNumber, type);
		}
	}

	@Override
	public int onPig(ScanTagInterface scanTagInterface, Pig pig, int tagType)
	{
		boolean isMultiRead = isMultiReadEnabled();
		// In idle mode no case matches and the reader is left unchanged; the method always returns
		// 0.
		switch (getEditMode())
		{
			case 1:
				addPig(pig);
				if (isMultiRead) startReader();
				else pauseReader(RFIDPreferences.getShortDelay(getActivity()));
				break;
			case 2:
				removePig(pig, isMultiRead);
				if (isMultiRead) startReader();
				else pauseReader(RFIDPreferences.getShortDelay(getActivity()));
				break;
		}

		return 0;
	}

	@Override
	public int onPen(ScanTagInterface scanTagInterface, Pen pen)
	{
		// With multi-read on, a pen scan only pauses the reader and returns 0. Without it, only
		// add mode asks to add the pen, plays a sound and returns 1; remove mode returns 0.
		if (isMultiReadEnabled()) pauseReader(RFIDPreferences.getShortDelay(getActivity()));
		else if (getEditMode() == 1)
		{
			confirmAddPen(pen);
			Sounds.play(3);
			return 1;
		}
		return 0;
	}

	@Override
	public void onUnsuccessfulTag(ScanTagInterface scanTagInterface, UnsuccessfulTag unsuccessfulTag)
	{
		// Unsuccessful tags are collected only while adding.
		if(getEditMode() == 1)
		{
			addUnsuccessfulTag(unsuccessfulTag);
		}
	}

	private void confirmAddPen(final Pen pen)
	{
		// The reader is stopped while the dialog is open. "No", back or touching outside cancels
		// the dialog, and the cancel listener restarts the reader.
		stopReader();

		new LeeODialogBuilder(getActivity(), R.color.info)
			.setTitle(R.string.pig_group_add_pen)
			.setMessage(getString(R.string.pig_group_add_pen_confirmation, pen.name()))
			.setNegativeButton(R.string.no, null, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.cancel();
				}
			})
			.setPositiveButton(R.string.yes, FontAwesome.Icon.plus, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Dismiss rather than cancel, so the cancel listener does not restart the
					// reader; it is paused for the medium delay instead.
					dialog.dismiss();
					pauseReader(RFIDPreferences.getMediumDelay(getActivity()));
					addPen(pen);
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					startReader();
				}
			})
			.show();
	}

	/**
	 * Must be implemented by the host activity; every add and remove request from this fragment is
	 * delegated to it.
	 */
	public interface Callback
	{
		void onRequestPensToAdd(PigGroupManageFragment fragment);
		void onRequestPigGroupsToAdd(PigGroupManageFragment fragment);

		void onAddPig(PigGroupManageFragment fragment, Pig pig);
		void onRemovePig(PigGroupManageFragment fragment, Pig pig, boolean multiRead);
		void onAddTagNumber(PigGroupManageFragment fragment, String tagNumber);
		void onRemoveTagNumber(PigGroupManageFragment fragment, String tagNumber, boolean multiRead);
		void onAddPen(PigGroupManageFragment fragment, Pen pen);

		boolean onAddUnsuccessfulTag(PigGroupManageFragment fragment, UnsuccessfulTag unsuccessfulTag);
		boolean onRemoveUnsuccessfulTag(PigGroupManageFragment fragment, UnsuccessfulTag unsuccessfulTag);
	}

	@Override
	public void onPigAdded(EarTagIssueDialogFragment fragment, Pig pig)
	{
		// Clears the pending unsuccessful tag. Only when a pig was created is it added to the
		// group and the reader restarted.
		removeUnsuccessfulTag(fragment.getTagNumber());
		if (pig != null)
		{
			addPig(pig);
			startReader();
		}
	}

	@Override
	public void onConflictResolved(EarTagIssueDialogFragment fragment, Long pigId)
	{
		// Only drops the pending tag and shows a toast; the reader state is not touched.
		removeUnsuccessfulTag(fragment.getTagNumber());
		new LeeOToastBuilder(getActivity(), R.color.info).setText(R.string.ear_tag_issue_conflict_resolved).showShort();
	}
}
