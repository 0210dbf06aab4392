/*
 * Drives the artificial-insemination step, in which the user picks a semen breed, an AI boar and a
 * boar ejaculate from spinners, or identifies one by barcode. Barcodes arrive from four sources:
 * the manual text field, the RFID reader's local broadcasts, an ML Kit scan activity, and the
 * IntentIntegrator fallback. All barcodes except typed ones pass through onBarcodeScanned, which
 * picks an ejaculate, then an AI boar, then a raw barcode. Choices are written into the
 * InseminationData held by the activity-scoped PerformableActionViewModel, and the spinners are
 * reselected to match. The database session opens in onResume and closes in onPause, so the reload
 * methods need a resumed fragment. save() validates the spinners, builds an Insemination and hands
 * it to the parent fragment's or activity's Callback.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;

import androidx.activity.result.ActivityResultLauncher;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import eu.renrinex.android.AlphanumericInput;
import eu.renrinex.android.BarcodeScanner;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.Session;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.activity.ScanBarcodeActivity;
import eu.renrinex.android.adapter.AiBoarAdapter;
import eu.renrinex.android.adapter.BoarEjaculateAdapter;
import eu.renrinex.android.databinding.FragmentArtificialInseminationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.AiBoar;
import eu.renrinex.android.entity.BoarEjaculate;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.model.BoarEjaculateModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.performable_action.data.InseminationData;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;
import eu.renrinex.android.rfid.ScanndyReader;
import eu.renrinex.android.synchronization.SyncState;
import eu.renrinex.android.viewmodel.ArtificialInseminationViewModel;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;

import java.util.Objects;

import nl.elvevex.android.shared.SimpleTextWatcher;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;
import nl.elvevex.android.shared.util.ViewHelper;

public class ArtificialInseminationFragment extends BaseFragment implements SelectBoarEjaculationDialogFragment.Callback {
	private static final String[] ADAPTER_FROM_BREED = new String[] { "name" };
	private static final int[] ADAPTER_TO = new int [] { android.R.id.text1 };
	private FragmentArtificialInseminationBinding binding;
	private SimpleCursorAdapter mBreedsAdapter;
	private BoarEjaculateAdapter mEjaculatesAdapter;
	private AiBoarAdapter mAiBoarsAdapter;
	private DbSession mDbSession;
	private ActivityResultLauncher barcodeScannerLauncher;
	/**
	 * Receives the finished Insemination from save(); the parent fragment is asked first, then the
	 * activity.
	 */
	public interface Callback {
		void onInsemination(ArtificialInseminationFragment fragment, Insemination insemination);
	}

	/**
	 * Matches the manual barcode field on every keystroke, without dialogs, and undoes its own
	 * earlier match once the text stops matching. The two remembered ids live in this field, which
	 * outlives the view, so they survive view recreation.
	 */
	private final SimpleTextWatcher mBarcodeListener = new SimpleTextWatcher() {
		private Long matchedEjaculateId;
		private Long matchedBoarId;

		@Override
		public void afterTextChanged(Editable s) {
			String code = s.toString();

			// A blank field returns before the undo branch, so clearing the text leaves an earlier
			// match selected.
			if (Str.isBlank(code)) return;

			View v = getView();
			BoarEjaculateModel ejaculates = Model.boarEjaculates.forBarcode(code);
			int count = ejaculates.count();

			// Unlike onBarcodeScanned, this narrows to fresh ejaculates even when none are fresh.
			// For example, two matches with none fresh give a count of 0, and the code falls
			// through to the AI boar lookup.
			if (count > 1) {
				ejaculates = ejaculates.fresh();
				count = ejaculates.count();
			}
			if (count == 1) {
				BoarEjaculate ejaculate = ejaculates.first();
				// A single expired match is silently ignored here and still returns, so the AI
				// boar lookup is skipped and the remembered ids keep their old values.
				if (!ejaculate.isExpired()) {
					matchedEjaculateId = ejaculate.id();
					matchedBoarId = null;
					Sounds.play(6);
					// The view may already be gone while the text watcher still fires, so only the
					// data update is unconditional.
					getData().setBoarEjaculateId(ejaculate.id());
					if (v != null) {
						ViewHelper.setSelection((android.widget.AdapterView<?>)v.findViewById(R.id.select_boar_ejaculate), ejaculate.id());
					}
				}
				return;
			}

			AiBoar aiBoar = Model.aiBoars.findByBarcode(code);
			if (aiBoar != null) {
				matchedEjaculateId = null;
				matchedBoarId = aiBoar.id();
				Sounds.play(6);
				getData().setBoarEjaculateId(null);
				getData().setAiBoarId(aiBoar.id());
				if (v != null) {
					// An AI boar match moves the ejaculate spinner to its "other" entry so the
					// boar spinner's choice is the one that counts.
					ViewHelper.setSelection((android.widget.AdapterView<?>)v.findViewById(R.id.select_boar_ejaculate), BoarEjaculateAdapter.getOtherEjaculateId());
					ViewHelper.setSelection((android.widget.AdapterView<?>)v.findViewById(R.id.select_ai_boar), aiBoar.id());
				}
			} else {
				// The typed code no longer matches: undo a selection made by an earlier match
				if (matchedEjaculateId != null && Objects.equals(getData().getBoarEjaculateId().get(), matchedEjaculateId)) {
					getData().getBoarEjaculateId().set(null);
					if (v != null) {
						ViewHelper.setSelection((android.widget.AdapterView<?>)v.findViewById(R.id.select_boar_ejaculate), AiBoarAdapter.getPromptId());
					}
				} else if (matchedBoarId != null && Objects.equals(getData().getAiBoarId().get(), matchedBoarId)) {
					getData().setAiBoarId(null);
					if (v != null) {
						ViewHelper.setSelection((android.widget.AdapterView<?>)v.findViewById(R.id.select_boar_ejaculate), AiBoarAdapter.getPromptId());
						ViewHelper.setSelection((android.widget.AdapterView<?>)v.findViewById(R.id.select_ai_boar), AiBoarAdapter.getPromptId());
					}
				}
				matchedEjaculateId = null;
				matchedBoarId = null;
			}
		}
	};

	/**
	 * Registered only between onResume and onPause, so only a visible fragment reacts to reader
	 * broadcasts. A "T" key on a Scanndy reader starts a barcode scan, and the scanned text comes
	 * back through the BARCODE_SCANNED action.
	 */
	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction() == null) return;
			switch (intent.getAction()) {
				case "nl.leeo.rfid.reader.action.KEY_PRESSED": {
					RFIDReader reader = RFID.getReader(context);
					if (reader instanceof ScanndyReader) {
						if (Obj.equals(intent.getStringExtra("nl.leeo.rfid.reader.extra.KEY_ID"), "T")) {
							((ScanndyReader)reader).startBarcodeScan();
						}
					}
					break;
				}
				case "nl.leeo.rfid.reader.action.BARCODE_SCANNED": {
					onBarcodeScanned(intent.getStringExtra("nl.leeo.rfid.reader.extra.BARCODE_TEXT"));
					break;
				}
			}
		}
	};

	private ArtificialInseminationViewModel getViewModel() {
		return getActivityViewModelProvider().get(ArtificialInseminationViewModel.class);
	}

	private InseminationData getData() {
		// The cast assumes the shared PerformableActionViewModel was set up with InseminationData
		// for this step.
		return (InseminationData)getActivityViewModelProvider().get(PerformableActionViewModel.class).getData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The adapters start without a cursor; onResume fills them from the database session it
		// opens.
		mBreedsAdapter = new SimpleCursorAdapter(
				requireContext(),
				android.R.layout.simple_list_item_1,
				null,
				ADAPTER_FROM_BREED,
				ADAPTER_TO,
				0
		);
		mAiBoarsAdapter = new AiBoarAdapter(requireContext(), null);
		mEjaculatesAdapter = new BoarEjaculateAdapter(requireContext(), null);

		ArtificialInseminationViewModel viewModel = getViewModel();
		viewModel.reload(Session.get().currentLocation(requireContext()));
		// The screen's view model and the shared performable-action data now refer to the same
		// InseminationData, so both see the same selections.
		viewModel.setData(getData());

		// After a sync, the view model reloads along with the boar and ejaculate lists; breeds are
		// reloaded on the next resume.
		registerSyncObserver((SyncState state) -> {
			getViewModel().reload(Session.get().currentLocation(requireContext()));
			reloadAiBoars();
			reloadEjaculates();
		});

		// registerForActivityResult must be called while the fragment is being created, so the
		// launcher is set up here. When ML Kit is disabled it stays null, and startBarcodeScanner
		// uses the IntentIntegrator path instead.
		if (Preferences.isMLKitScannerEnabled(requireContext())) {
			barcodeScannerLauncher = registerForActivityResult(new ScanBarcodeActivity.Contract(), barcode -> {
				if (barcode != null) {
					onBarcodeScanned(barcode);
				}
			});
		}
	}


    @Override
    public void onDestroy() {
		// Releases the adapters' cursors when the fragment is destroyed.
		mBreedsAdapter.changeCursor(null);
		mEjaculatesAdapter.changeCursor(null);
		mAiBoarsAdapter.changeCursor(null);

        super.onDestroy();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentArtificialInseminationBinding.inflate(inflater, container, false);
		binding.setLifecycleOwner(getViewLifecycleOwner());
		binding.setViewModel(getViewModel());
		binding.scanBarcode.setOnClickListener(v -> startBarcodeScanner());

		// Without arguments the button keeps the label given by the layout.
		if (getArguments() != null) {
			Bundle arguments = getArguments();
			if (arguments.getBoolean("SingleInsemination")) {
				binding.next.setText(R.string.save);
			} else {
				binding.next.setText(R.string.next);
			}
		}
		binding.selectBreed.setAdapter(mBreedsAdapter);
		binding.selectAiBoar.setAdapter(mAiBoarsAdapter);
		binding.selectBoarEjaculate.setAdapter(mEjaculatesAdapter);

		InseminationData data = getData();
		binding.setData(data);

		// The button is wired only when a Callback exists, which is what makes the casts at the
		// end of save() hold. Without one the button is hidden.
		if ((getParentFragment() instanceof Callback) || (getActivity() instanceof Callback)) {
			binding.next.setOnClickListener(v -> save());
		} else {
			binding.next.setVisibility(View.GONE);
		}

		binding.selectBreed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Selection events that arrive while the fragment is not resumed leave the shared
				// data untouched.
				if (isResumed()) {
					data.setSemenBreedId(id);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (isResumed()) {
					data.setSemenBreedId(null);
				}
			}
		});
		binding.selectAiBoar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (!isResumed()) return;

				// A blank position means no AI boar; a prompt position also marks the choice as
				// pending in the view model, which reloadAiBoars uses to restore the prompt. With
				// no boar, Next is enabled only when the breed spinner has a selection, since its
				// position is -1 when empty.
				boolean noAiBoar = mAiBoarsAdapter.isBlank(position);
				getViewModel().setIsAiBoarPending(mAiBoarsAdapter.isPrompt(position));
				data.setAiBoarId(noAiBoar ? null : id);
				if (noAiBoar) {
					binding.next.setEnabled(binding.selectBreed.getSelectedItemPosition() != -1);
				} else {
					binding.next.setEnabled(true);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (isResumed()) {
					data.setAiBoarId(null);
					binding.next.setEnabled(false);
				}
			}
		});
		binding.selectBoarEjaculate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (!isResumed()) return;

				// Works like the AI boar listener: the pending flag drives reloadEjaculates, and
				// without an ejaculate Next depends on the breed spinner.
				boolean noEjaculate = mEjaculatesAdapter.isBlank(position);
				getViewModel().setIsEjaculatePending(mEjaculatesAdapter.isPrompt(position));
				data.setBoarEjaculateId(noEjaculate ? null : id);

				if (noEjaculate) {
					binding.next.setEnabled(binding.selectBreed.getSelectedItemPosition() != -1);
				} else {
					binding.next.setEnabled(true);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (isResumed()) {
					data.setBoarEjaculateId(null);
					binding.next.setEnabled(false);
				}
			}
		});

		// Sets up the manual barcode field together with its alphanumeric toggle, keyed
		// "InseminationBarcode".
		AlphanumericInput.initialize(requireContext(), binding.manualBarcode, binding.alphaNumericSwitch.alphaNumericSwitch, false, "InseminationBarcode");
		binding.manualBarcode.addTextChangedListener(mBarcodeListener);

		return binding.getRoot();
	}

	private void startBarcodeScanner() {
		if (barcodeScannerLauncher != null) {
			barcodeScannerLauncher.launch(null);
		} else {
			new BarcodeScanner(this).initiateScan();
		}
	}

	@Override
	public void onDestroyView() {
		// The watcher is a fragment field, so it is detached here or the discarded EditText would
		// keep it.
		binding.manualBarcode.removeTextChangedListener(mBarcodeListener);

		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Every reload method queries through this session, which onPause closes.
		mDbSession = DbManager.startSession();

		reloadBreeds();
		reloadAiBoars();
		reloadEjaculates();

		final Long breedId;

		// Shared data takes precedence; the "BreedId" argument is used only when there is no data.
		if (getData() == null) {
			breedId = getLongArgument("BreedId");
		} else {
			breedId = getData().getSemenBreedId().get();
		}
		if (breedId != null) {
			ViewHelper.setSelection(binding.selectBreed, breedId);
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("nl.leeo.rfid.reader.action.KEY_PRESSED");
		intentFilter.addAction("nl.leeo.rfid.reader.action.BARCODE_SCANNED");

		LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, intentFilter);

		getViewModel().reload(Session.get().currentLocation(requireContext()));
	}

	private void reloadBreeds() {
		// Passes two filters to whereAny: breeds that are not archived and are flagged for
		// insemination, and breeds referenced by at least one AI boar through breedId. The result
		// is sorted by name.
		mBreedsAdapter.changeCursor(Model.breeds.whereAny(
			new Filter("archived").is(false).and(new Filter("insemination").is(true)),
			Filter.exists(Model.aiBoars.where(
				new Filter("aiBoars", "breedId").equalsColumn("breeds", "_id")
			))
		).order("name", Order.Ascending).all(mDbSession));
	}

	private void reloadAiBoars() {
		// AI boars that have not ended, or that end after today, are listed. The currently chosen
		// boar is added with or, so a boar accepted through "use anyway" stays in the list and can
		// stay selected.
		Filter filter = new Filter("aiBoars", "endedOn").isNull().or(new Filter("aiBoars", "endedOn").after(DateHelper.today()));

		Long aiBoarId = getData().getAiBoarId().get();
		if (aiBoarId != null) {
			filter = filter.or(new Filter("aiBoars", "_id").is(aiBoarId));
		}

		mAiBoarsAdapter.changeCursor(Model.aiBoars.where(filter).order("name", Order.Ascending).order("code", Order.Ascending).order("startedOn", Order.Ascending).all(mDbSession));

		// Restores the spinner in priority order: the chosen id, then the prompt if a choice is
		// pending, then the "other boar" entry.
		if (aiBoarId != null) {
			ViewHelper.setSelection(binding.selectAiBoar, aiBoarId);
		} else if (getViewModel().isAiBoarPending()) {
			ViewHelper.setSelection(binding.selectAiBoar, AiBoarAdapter.getPromptId());
		} else {
			ViewHelper.setSelection(binding.selectAiBoar, AiBoarAdapter.getOtherBoarId());
		}
	}

	private void reloadEjaculates() {
		// Lists ejaculates with stock whose collection date is empty or within DateHelper.ago(14,
		// 7), and whose expiry is empty or after yesterday.
		Filter filter = new Filter("quantity").greaterThan(0)
				.and(
					new Filter("boarEjaculates", "collectedOn").isNull()
					.or(new Filter("boarEjaculates", "collectedOn").afterUtcDate(DateHelper.ago(14, 7)))
				)
				.and(
					new Filter("expiresOn").isNull()
					.or(new Filter("expiresOn").afterUtcDate(DateHelper.yesterday()))
				);

		Long ejaculateId = getData().getBoarEjaculateId().get();
		if (ejaculateId != null) {
			// The chosen ejaculate is added with or at the top level. It stays visible even if
			// expired, and the location condition in where() still applies to it.
			filter = filter.or(new Filter("boarEjaculates", "_id").is(ejaculateId));
		}

		// Only ejaculates linked to the current customer location are listed, joined to their AI
		// boar for names and codes. The query selects boarEjaculates._id, so the spinner's item
		// ids are ejaculate ids, which save() relies on.
		mEjaculatesAdapter.changeCursor(
			Model.customerLocationEjaculates
				.innerJoin("boarEjaculates", "_id", "customerLocationEjaculates", "boarEjaculateId")
				.innerJoin("aiBoars", "_id", "boarEjaculates", "aiBoarId")
				.where(
					new Filter("customerLocationId").is(Session.get().currentLocation(requireContext())),
					filter
				)
				.order("aiBoars", "name", Order.Ascending)
				.order("aiBoars", "code", Order.Ascending)
				.order("boarEjaculates", "code", Order.Ascending)
				.order("aiBoars", "startedOn", Order.Ascending)
				.select("boarEjaculates", false, "_id", "code")
				.select("aiBoars", true, "name", "code", "breedRegistryCode", "barcode")
				.all(mDbSession)
		);

		if (ejaculateId != null) {
			ViewHelper.setSelection(binding.selectBoarEjaculate, ejaculateId);
		} else if (getViewModel().isEjaculatePending()) {
			ViewHelper.setSelection(binding.selectBoarEjaculate, AiBoarAdapter.getPromptId());
		} else {
			ViewHelper.setSelection(binding.selectBoarEjaculate, BoarEjaculateAdapter.getOtherEjaculateId());
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Mirrors onResume: the receiver is unregistered and the session closed, so the reload
		// methods need a new onResume before they can run.
		LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
		mDbSession.close();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result means the activity result is not a scan and goes to super. A cancelled
		// scan is parsed but ignored.
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		if (scanResult != null) {
			if (resultCode == Activity.RESULT_OK) {
				onBarcodeScanned(scanResult.getContents());
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Chooses a mode by what exists: any ejaculates, then any AI boars, otherwise the raw barcode
	 * is stored as the semen barcode. Match paths play sound 6, and paths that open a dialog play
	 * sound 3.
	 */
	private void onBarcodeScanned(String code) {
		View v = getView();
		if (v == null) return;

		if (Model.boarEjaculates.exists()) {
			BoarEjaculateModel ejaculates = Model.boarEjaculates.forBarcode(code);
			int count = ejaculates.count();

			// Narrows to fresh ejaculates only if at least one is fresh. For example, three
			// matches with one fresh gives a count of 1 and a direct selection, while three with
			// none fresh stay at 3 and open the chooser.
			if (count > 1) {
				if (ejaculates.fresh().exists()) {
					ejaculates = ejaculates.fresh();
					count = ejaculates.count();
				}
			}
			if (count == 1) {
				BoarEjaculate ejaculate = ejaculates.first();
				if (ejaculate.isExpired()) {
					Sounds.play(3);
					showBarcodeErrorEjaculateDialog(ejaculate, code, v);
				} else {
					Sounds.play(6);
					getData().setBoarEjaculateId(ejaculate.id());
					ViewHelper.setSelection((android.widget.AdapterView<?>)v.findViewById(R.id.select_boar_ejaculate), ejaculate.id());
				}
			} else if (count > 1) {
				Sounds.play(3);
				showEjaculateSelectDialog(code);
			} else {
				Sounds.play(3);
				showBarcodeErrorEjaculateDialog(null, code, v);
			}
		} else if (Model.aiBoars.exists()) {
			AiBoar aiBoar = Model.aiBoars.findByBarcode(code);
			// Only a boar without an end date is accepted directly. An ended boar goes to the
			// confirmation dialog with a non-null endedOn, which that dialog needs.
			if (aiBoar != null && aiBoar.endedOn() == null) {
				Sounds.play(6);
				getData().setAiBoarId(aiBoar.id());
				ViewHelper.setSelection((android.widget.AdapterView<?>)v.findViewById(R.id.select_ai_boar), aiBoar.id());
			} else {
				Sounds.play(3);
				showBarcodeErrorAiBoarDialog(aiBoar, code, v);
			}
		} else {
			getData().setSemenBarcode(code);
		}
	}

	private void showEjaculateSelectDialog(String code) {
		Bundle args = new Bundle();
		args.putString("code", code);

		SelectBoarEjaculationDialogFragment fragment = new SelectBoarEjaculationDialogFragment();
		fragment.setArguments(args);
		fragment.show(getChildFragmentManager(), "selectEjaculate");
	}

	private void showBarcodeErrorEjaculateDialog(BoarEjaculate ejaculate, String code, View v) {
		// A null ejaculate means the barcode matched nothing: the title is the code truncated to
		// 12 characters. Otherwise the ejaculate is expired and its expiry date is shown.
		LeeODialogBuilder builder = new LeeODialogBuilder(getContext(), R.color.danger)
			.setTitle(ejaculate == null ? Str.truncate(code, 12) : ejaculate.code())
			.setMessage(ejaculate == null ? getString(R.string.ejaculate_not_found_for_barcode) : getString(R.string.artificial_insemination_confirm_expired_ejaculate, DateFormatter.formatDate(getContext(), ejaculate.expiresOn())))
			.setNeutralButton(R.string.scan_again, FontAwesome.Icon.barcode, (dialog, which) -> {
				dialog.dismiss();
				startBarcodeScanner();
			})
			.setPositiveButton(R.string.use_anyway, null, (dialog, which) -> {
				// An expired ejaculate is chosen first and the list reloaded, so the id-based
				// or-filter brings it back into the spinner before it is selected.
				if (ejaculate != null) {
					getData().setBoarEjaculateId(ejaculate.id());
					reloadEjaculates();
					ViewHelper.setSelection((android.widget.AdapterView<?>)v.findViewById(R.id.select_boar_ejaculate), ejaculate.id());
				} else {
					// An unknown barcode is kept as the raw semen barcode and the spinners move to
					// "other". The AI boar is marked pending so a later reloadAiBoars shows the
					// prompt.
					getData().setAiBoarId(null);
					getData().setSemenBarcode(code);
					ViewHelper.setSelection((android.widget.AdapterView<?>)v.findViewById(R.id.select_boar_ejaculate), BoarEjaculateAdapter.getOtherEjaculateId());
					ViewHelper.setSelection((android.widget.AdapterView<?>)v.findViewById(R.id.select_ai_boar), AiBoarAdapter.getOtherBoarId());
					getViewModel().setIsAiBoarPending(true);
				}
				dialog.dismiss();
			})
			.setCanceledOnTouchOutside(false);
		builder.show();
	}

	private void showBarcodeErrorAiBoarDialog(AiBoar aiBoar, String code, View v) {
		// Callers pass either null or a boar with an end date, so endedOn() is not null here. The
		// dialog uses the danger color when the boar is unknown or ended before DateHelper.ago(1,
		// 3), and the warning color otherwise.
		LeeODialogBuilder builder = new LeeODialogBuilder(getContext(), aiBoar == null || aiBoar.endedOn().before(DateHelper.ago(1, 3)) ? R.color.danger : R.color.warning)
			.setTitle(aiBoar == null ? Str.truncate(code, 12) : aiBoar.identifier())
			.setMessage(aiBoar == null ? getString(R.string.ai_boar_not_found_for_barcode) : getString(R.string.artificial_insemination_confirm_use_ended_ai_boar, DateFormatter.formatDate(getContext(), aiBoar.endedOn())))
			.setNeutralButton(R.string.scan_again, FontAwesome.Icon.barcode, (dialog, which) -> {
				dialog.dismiss();
				startBarcodeScanner();
			})
			.setPositiveButton(R.string.use_anyway, null, (dialog, which) -> {
				if (aiBoar != null) {
					getData().setAiBoarId(aiBoar.id());
					// Reloading first adds the ended boar to the spinner through the chosen-id
					// filter, so the selection can land on it.
					reloadAiBoars();
					ViewHelper.setSelection((android.widget.AdapterView<?>)v.findViewById(R.id.select_ai_boar), aiBoar.id());
				} else {
					getData().setAiBoarId(null);
					getData().setSemenBarcode(code);
					ViewHelper.setSelection((android.widget.AdapterView<?>)v.findViewById(R.id.select_ai_boar), AiBoarAdapter.getOtherBoarId());
				}
				dialog.dismiss();
			})
			.setCanceledOnTouchOutside(false);
		builder.show();
	}


	@Override
	public void onEjaculationSelected(SelectBoarEjaculationDialogFragment fragment, long boarEjaculationId) {
		getData().setBoarEjaculateId(boarEjaculationId);
		View v = getView();
		if (v != null) {
			ViewHelper.setSelection((android.widget.AdapterView<?>)v.findViewById(R.id.select_boar_ejaculate), boarEjaculationId);
		}
	}

	private void save() {
		View view = getView();
		if (view == null) return;

		FragmentArtificialInseminationBinding binding = this.binding;
		android.widget.AdapterView<?> selectBreed = binding.selectBreed;
		android.widget.AdapterView<?> selectAiBoar = binding.selectAiBoar;
		android.widget.AdapterView<?> selectBoarEjaculate = binding.selectBoarEjaculate;
		EditText manualBarcode = binding.manualBarcode;
		Boolean hasEjaculates = getViewModel().getHasEjaculates().getValue();

		// Validation: if ejaculates exist, the ejaculate spinner must not be on its prompt. If
		// there are none, or the blank entry is chosen, the AI boar spinner must not be on its
		// prompt when boars exist. An unknown view-model value counts as false.
		if (hasEjaculates != null && hasEjaculates && mEjaculatesAdapter.isPrompt(selectBoarEjaculate.getSelectedItemPosition())) {
			new LeeODialogBuilder(getContext(), R.color.danger)
					.setMessage(getString(R.string.select_ai_boar_error))
					.setCanceledOnTouchOutside(true)
					.setPositiveButton(android.R.string.ok, null, (dialog, which) -> { dialog.dismiss(); })
					.show();
			return;
		} else if (hasEjaculates == null || !hasEjaculates || mEjaculatesAdapter.isBlank(selectBoarEjaculate.getSelectedItemPosition())) {
			Boolean hasAiBoars = getViewModel().getHasAiBoars().getValue();
			if (hasAiBoars != null && hasAiBoars && mAiBoarsAdapter.isPrompt(selectAiBoar.getSelectedItemPosition())) {
				new LeeODialogBuilder(getContext(), R.color.danger)
						.setMessage(getString(R.string.select_ai_boar_error))
						.setCanceledOnTouchOutside(true)
						.setPositiveButton(android.R.string.ok, null, (dialog, which) -> { dialog.dismiss(); })
						.show();
				return;
			}
		}

		Insemination insemination = new Insemination();
		insemination.type("artificial");
		insemination.boarId(null);

		// The source is chosen in priority order: a chosen ejaculate supplies boar and breed, then
		// a chosen AI boar supplies its breed, then a breed id above 0 is used alone. If none
		// applies, the ids are left unset.
		if (!mEjaculatesAdapter.isBlank(selectBoarEjaculate.getSelectedItemPosition())) {
			BoarEjaculate ejaculate = Model.boarEjaculates.find(selectBoarEjaculate.getSelectedItemId());
			insemination.boarEjaculateId(ejaculate.id());
			insemination.aiBoarId(ejaculate.aiBoarId());
			insemination.breedId(ejaculate.breedId());
		} else if (!mAiBoarsAdapter.isBlank(selectAiBoar.getSelectedItemPosition())) {
			AiBoar aiBoar = Model.aiBoars.find(selectAiBoar.getSelectedItemId());
			insemination.boarEjaculateId(null);
			insemination.aiBoarId(aiBoar.id());
			insemination.breedId(aiBoar.breedId());
		} else if (selectBreed.getSelectedItemId() > 0) {
			insemination.boarEjaculateId(null);
			insemination.aiBoarId(null);
			insemination.breedId(selectBreed.getSelectedItemId());
		}
		// The manual field's text goes into the record whatever source was chosen; blank text
		// becomes null.
		insemination.semenBarcode(Str.blankAsNull(manualBarcode.getText().toString()));
		if (getParentFragment() instanceof Callback) {
			((Callback)getParentFragment()).onInsemination(this, insemination);
		} else {
			((Callback)requireActivity()).onInsemination(this, insemination);
		}
	}


}
