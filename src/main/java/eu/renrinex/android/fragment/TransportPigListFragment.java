/*
 * Lists the pigs of the current transport, either those on the tailboard or those on the transport
 * itself, depending on the "tailboard" argument. The query joins pigs with transportPigs rows for
 * that transport, or returns nothing for a new or missing transport. A scanned or tapped pig first
 * goes through a withdrawal-period check that can offer to remove it. Otherwise a pig dialog
 * opens, and the tag reader stays paused until the dialog stops. An action pop-up acts on the
 * list. For the transport list, removals go through a queue handler that is flushed on pause.
 */
package eu.renrinex.android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.databinding.FragmentTransportPigsContainerBinding;
import eu.renrinex.android.databinding.PopUpTailboardPigsActionsBinding;
import eu.renrinex.android.databinding.PopUpTransportPigsActionsBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.TransportPigDialogFragment;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.handler.TailboardPigsActionsHandler;
import eu.renrinex.android.handler.TransportPigsActionsHandler;
import eu.renrinex.android.helper.TransportHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.TailboardViewModel;
import eu.renrinex.android.viewmodel.TransportWithdrawalPeriodViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;
import eu.renrinex.android.widget.CircularRevealPopUpWindow;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;

public class TransportPigListFragment extends PigAndUnsuccessfulTagListFragment implements TransportPigDialogFragment.Callback
{
	private FragmentTransportPigsContainerBinding binding;
	/**
	 * Created only for the transport list. It is used only in non-tailboard branches, such as
	 * onPigRemoved and onPause.
	 */
	private TransportHelper.QueueHandler queueHandler;
	private CircularRevealPopUpWindow actionsPopUpWindow;

	private Transport getTransport()
	{
		return getActivityViewModelProvider()
			.get(TransportSummaryViewModel.class)
			.getParent();
	}

	private boolean isTailboard()
	{
		// With no arguments bundle at all this returns false. A bundle without the key gives true,
		// because fromBundle defaults to true.
		return (getArguments() != null) && eu.renrinex.android.fragment.TransportPigListFragmentArgs.fromBundle(getArguments()).getTailboard();
	}

	@Override
	public PigModel getCustomQueryable()
	{
		boolean tailboard = isTailboard();
		Transport transport = getTransport();

		// A new transport cannot be joined on yet, so an empty select is used instead.
		if ((transport != null) && !transport.isNew())
		{
			// Keeps only this transport's rows whose onTailboard flag matches the list. Rows are
			// sorted by tailboardGroup descending, then by createdAt descending.
			return new PigModel(Model.pigs
				.innerJoin(
					"transportPigs",
					new Filter("transportPigs", "pigId").equalsColumn("pigs", "_id"),
					new Filter("transportPigs", "transportId").is(transport.id()),
					new Filter("transportPigs", "onTailboard").is(tailboard))
				.order("transportPigs", "tailboardGroup", Order.Descending)
				.order("transportPigs", "createdAt", Order.Descending));
		}
		else
		{
			return new PigModel(new Select().none());
		}
	}

	@Override
	public void setQueryable(Queryable queryable)
	{
		// The query always comes from getCustomQueryable, so setting one from outside is refused.
		throw new UnsupportedOperationException();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (!isTailboard())
		{
			// Built once, with the transport as it is when the fragment is created.
			this.queueHandler = new TransportHelper.QueueHandler(requireContext(), getTransport());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState)
	{
		binding = FragmentTransportPigsContainerBinding.inflate(inflater, container, false);

		binding.container.addView(super.onCreateView(inflater, binding.container, savedInstanceState));

		// Without a container there is no root view to host the pop-up, so the action button is
		// hidden.
		if (container != null)
		{
			if (isTailboard())
			{
				PopUpTailboardPigsActionsBinding actionsBinding = PopUpTailboardPigsActionsBinding.inflate(inflater, (ViewGroup) container.getRootView(), false);

				actionsPopUpWindow = CircularRevealPopUpWindow.create(actionsBinding.getRoot());

				binding.filter.setOnClickListener((view) -> {
					// The handler is rebuilt on each click so it uses the current transport and
					// tracker.
					actionsBinding.setHandler(new TailboardPigsActionsHandler(getTransport(), getTracker(), this::onPigRemoved, actionsPopUpWindow));

					// Pause the reader while the actions are shown
					if (getScanTagModule().isEnabled() && !getScanTagModule().isPaused())
					{
						pauseReader();
						// The listener clears itself before restarting the reader. A later
						// opening, while the reader was already paused, then does not restart it
						// on dismiss.
						actionsPopUpWindow.setOnDismissListener(() -> {
							actionsPopUpWindow.setOnDismissListener(null);
							startReader();
						});
					}

					actionsPopUpWindow.toggleOverlay(binding.filter);
				});

				// On the tailboard list the action button follows the pig count: shown when there
				// is at least one pig, hidden at zero.
				getActivityViewModelProvider()
					.get(TailboardViewModel.class)
					.getTotalPigCount()
					.observe(getViewLifecycleOwner(), count -> binding.filter.setVisibility((count > 0) ? View.VISIBLE : View.GONE));
			}
			else
			{
				PopUpTransportPigsActionsBinding actionsBinding = PopUpTransportPigsActionsBinding.inflate(inflater, (ViewGroup) container.getRootView(), false);

				actionsPopUpWindow = CircularRevealPopUpWindow.create(actionsBinding.getRoot());

				binding.filter.setOnClickListener((view) -> {
					actionsBinding.setHandler(new TransportPigsActionsHandler(getTransport(), getTracker(), this::onPigRemoved, actionsPopUpWindow));

					// Pause the reader while the actions are shown
					if (getScanTagModule().isEnabled() && !getScanTagModule().isPaused())
					{
						pauseReader();
						actionsPopUpWindow.setOnDismissListener(() -> {
							actionsPopUpWindow.setOnDismissListener(null);
							startReader();
						});
					}

					actionsPopUpWindow.toggleOverlay(binding.filter);
				});
			}
		}
		else
		{
			binding.filter.setVisibility(View.GONE);
		}

		return binding.getRoot();
	}

	@Override
	protected SelectionTracker onCreateTracker(@Nullable Bundle state)
	{
		SelectionTracker tracker = super.onCreateTracker(state);

		// On the transport list the action button follows the selection instead. On the tailboard
		// list it follows the pig count.
		if ((tracker != null) && !isTailboard())
		{
			tracker.addObserver(new SelectionTracker.SelectionObserver()
			{
				@Override
				public void onSelectionChanged()
				{
					binding.filter.setVisibility(tracker.hasSelection() ? View.VISIBLE : View.GONE);
				}
			});
		}

		return tracker;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		getActivityViewModelProvider()
			.get(InstructionViewModel.class)
			.setInstruction(getText(isTailboard() ? R.string.transport_instruction_tailboardPigs : R.string.transport_instruction_transportPigs));

		if (!isTailboard())
		{
			SelectionTracker tracker = getTracker();
			// Set here too, because the observer only reacts to later selection changes.
			binding.filter.setVisibility((tracker != null) && tracker.hasSelection() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// Work left pending by queueDelayed is handed to queueApiAction when the fragment pauses.
		if ((queueHandler != null) && queueHandler.isPending())
		{
			queueHandler.queueApiAction(requireContext(), getTransport());
		}
	}

	@Override
	protected void onPigSelected(Long pigId)
	{
		if (pigId == null)
		{
			return;
		}

		Pig pig = Model.pigs.find(pigId);

		// For a pig under a withdrawal period, a warning sound plays and a prompt appears.
		// Removing it clears its unsuccessful tag. Ignoring it logs the choice and then opens the
		// pig dialog.
		if ((pig != null) && getActivityViewModelProvider().get(TransportWithdrawalPeriodViewModel.class).activeWithdrawalPeriodFor(pig))
		{
			Sounds.play(3);

			showWithdrawalPeriodPrompt(getScanTagModule(),
			                           (di, which) -> {
				                           removeUnsuccessfulTag(pig.currentEarTagRaw());
				                           Transport transport = getTransport();
				                           // onPigRemoved runs only when the helper reports that
				                           // the pig actually left the transport.
				                           if ((transport != null) && TransportHelper.removePig(transport, pig, true).removedFromTransport())
				                           {
					                           onPigRemoved();
				                           }
				                           di.dismiss();
			                           },
			                           (di, which) -> {
				                           di.dismiss();
				                           TransportHelper.logWithdrawalPeriodIgnored(getTransport(), pig);
				                           showPigDialog(pigId);
			                           });
		}
		else
		{
			showPigDialog(pigId);
		}
	}

	private void showPigDialog(Long pigId)
	{
		Bundle args = new Bundle();
		// The dialog reads the pig id and the tailboard flag from these keys.
		args.putLong("nl.leeo.extra.PIG_ID", pigId);
		args.putBoolean("tailboard", isTailboard());

		// The reader is always paused while the dialog is open. It is restarted on stop only if
		// the fragment is resumed.
		getScanTagModule().pauseReader();

		TransportPigDialogFragment dialog = new TransportPigDialogFragment();
		dialog.setArguments(args);

		dialog.getLifecycle().addObserver(new DefaultLifecycleObserver()
		{
			@Override
			public void onStop(@NonNull LifecycleOwner owner)
			{
				// When the dialog stops, the list reloads, and the transport list also reloads the
				// summary. The observer then removes itself so this runs once.
				reloadList(false);
				if (!isTailboard())
				{
					getActivityViewModelProvider().get(TransportSummaryViewModel.class).reload();
				}
				if (isResumed())
				{
					getScanTagModule().startReader();
				}
				owner.getLifecycle().removeObserver(this);
			}
		});

		dialog.show(getChildFragmentManager(), null);
	}

	private void showWithdrawalPeriodPrompt(ScanTagInterface scanTagInterface, DialogInterface.OnClickListener removeClickListener, DialogInterface.OnClickListener ignoreClickListener)
	{
		// Pause the reader while the prompt is shown and resume it on dismiss
		boolean wasScanning = scanTagInterface.isEnabled() && !scanTagInterface.isPaused();
		if (wasScanning)
		{
			scanTagInterface.pauseReader();
		}
		LeeODialogBuilder builder = new LeeODialogBuilder(requireContext(), R.color.warning);
		builder.setMessage(R.string.transport_withdrawalPeriod_pigWarning);
		builder.setNegativeButton(R.string.transport_removeFromTransport, FontAwesome.Icon.times, removeClickListener);
		builder.setPositiveButton(R.string.ignore, FontAwesome.Icon.plus, ignoreClickListener);
		// The reader restarts only if it was running before the prompt, so a reader that was
		// already paused stays paused.
		builder.setOnDismissListener(di -> {
			if (wasScanning)
			{
				scanTagInterface.startReader();
			}
		});
		builder.show();
	}

	/**
	 * Return values: -1 for a withdrawal-period prompt, 2 for a pig added to the tailboard or
	 * accepted with tag type 5, 0 for ignoring a pig not on the transport, 1 for a pig found on
	 * the transport.
	 */
	@Override
	public int onPig(ScanTagInterface scanTagInterface, Pig pig, int tagType)
	{
		// Read once, and captured by both prompt callbacks.
		Transport transport = getTransport();
		if (getActivityViewModelProvider().get(TransportWithdrawalPeriodViewModel.class).activeWithdrawalPeriodFor(pig))
		{
			Sounds.play(3);

			showWithdrawalPeriodPrompt(scanTagInterface,
			                           (di, which) -> {
				                           removeUnsuccessfulTag(pig.currentEarTagRaw());
				                           if ((transport != null) && TransportHelper.removePig(transport, pig, true).removedFromTransport())
				                           {
					                           onPigRemoved();
				                           }
				                           di.dismiss();
			                           },
			                           (di, which) -> {
				                           // Ignoring during a scan also clears the unsuccessful
				                           // tag and logs the choice. It then adds the pig to the
				                           // tailboard whichever list is shown, where a tap opens
				                           // the dialog instead.
				                           removeUnsuccessfulTag(pig.currentEarTagRaw());
				                           TransportHelper.logWithdrawalPeriodIgnored(transport, pig);
				                           getActivityViewModelProvider().get(TailboardViewModel.class).addToTailboard(pig);
				                           reloadList();
				                           di.dismiss();
			                           });
			return -1;
		}
		else if ((tagType == 5) || (transport == null) || !transport.contains(pig, true))
		{
			// An unknown pig is accepted when its tag type is 5, or when its tag was already
			// recorded as unsuccessful.
			if ((tagType == 5) || ((pig.currentEarTagRaw() != null) && containsUnsuccessfulTag(pig.currentEarTagRaw())))
			{
				// Example: tag type 3, with the pig not on the transport but its tag already
				// recorded as unsuccessful, returns 2. On the tailboard list the pig is also added
				// to the tailboard; on the transport list nothing else happens.
				if (isTailboard())
				{
					getActivityViewModelProvider().get(TailboardViewModel.class).addToTailboard(pig);
					reloadList();
				}

				return 2;
			}
			else
			{
				return 0;
			}
		}

		// The pig is on the transport. Its tag leaves the unsuccessful list, sound 1 plays, and
		// onPigSelected opens its dialog after repeating the withdrawal check, which was already
		// false here.
		removeUnsuccessfulTag(pig.currentEarTagRaw());

		Sounds.play(1);

		onPigSelected(pig.id());

		return 1;
	}

	@Override
	public void onPigRemoved()
	{
		reloadList();

		if (isTailboard())
		{
			getActivityViewModelProvider().get(TailboardViewModel.class).reload();
		}
		else
		{
			getActivityViewModelProvider().get(TransportSummaryViewModel.class).reload();
			TransportHelper.purgeTailboardWeights(getTransport());
			// queueHandler exists only for the transport list, which matches this branch.
			queueHandler.queueDelayed();
		}
	}

	@Override
	public int getChoiceMode()
	{
		return ListView.CHOICE_MODE_MULTIPLE;
	}
}
