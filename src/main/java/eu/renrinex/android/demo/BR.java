/*
 * Gives each data-binding variable and bindable property a fixed int id, one public static final
 * constant per name. Each constant is a compile-time int, so code that names a constant gets its
 * number inlined. Among the bindings, setVariable and notifyPropertyChanged are called both with
 * BR constants and with bare numbers such as 75, 127 and 142, and the bare numbers only keep
 * working while the values here stay unchanged. No two constants share a value, which id dispatch
 * relies on: a shared value would send one variable to another's setter.
 */
package eu.renrinex.android.demo;

/**
 * Variable and bindable-property ids of the data-binding layouts, as the data-binding compiler numbers them
 * (names sorted, from 1; 0 is "every property"). The binding Impls use these numbers directly in setVariable and
 * notifyPropertyChanged, so each keeps the value they use. Ids 3 and 73 belong to names no source shows and stay
 * unassigned.
 */
public class BR {
  /**
   * 0 stands for all properties at once. The weighing pig-list binding treats a change its child
   * reports under field id 0 as one that dirties it.
   */
  public static final int _all = 0;

  public static final int actionViewModel = 1;

  public static final int actionsModel = 2;

  /**
   * Ids 0 to 145, less the two unassigned ones, give 144 constants, so the largest id is not a
   * count of names.
   */
  public static final int aiBoar = 4;

  public static final int aiBreed = 5;

  public static final int anomaliesEnabled = 6;

  public static final int anomalyDescription = 7;

  public static final int anomalyName = 8;

  public static final int anomalyRemark = 9;

  public static final int applicableToPens = 10;

  public static final int applicableToPigGroups = 11;

  public static final int applicableToPigs = 12;

  public static final int barnLayout = 13;

  public static final int birthViewModel = 14;

  public static final int boarEjaculation = 15;

  public static final int callback = 16;

  public static final int cancelable = 17;

  public static final int clickHandler = 18;

  public static final int clickListener = 19;

  public static final int clickable = 20;

  public static final int collectionCreatedAt = 21;

  public static final int collectionName = 22;

  public static final int collectionViewModel = 23;

  public static final int collectionWeightViewModel = 24;

  public static final int conflict = 25;

  public static final int createdAt = 26;

  public static final int culling = 27;

  public static final int currentCycle = 28;

  public static final int currentLocation = 29;

  public static final int currentPen = 30;

  public static final int currentWeight = 31;

  public static final int data = 32;

  public static final int dataModel = 33;

  public static final int deathCause = 34;

  public static final int destinationViewModel = 35;

  public static final int disabled = 36;

  public static final int drug = 37;

  public static final int drugUnmodifiable = 38;

  public static final int enableScanTag = 39;

  public static final int entity = 40;

  public static final int existingBarnCount = 41;

  public static final int feedName = 42;

  public static final int feedPlan = 43;

  public static final int feeder = 44;

  public static final int femaleCount = 45;

  public static final int filterModel = 46;

  public static final int finalPen = 47;

  public static final int finalRoom = 48;

  public static final int from = 49;

  public static final int governmentInfo = 50;

  public static final int governmentPattern = 51;

  public static final int growthViewModel = 52;

  /**
   * 53 is this class's value for handler. The unsent-transport binding dispatches on BR.handler
   * from the eu.renrinex.android package, so it reads that class's value, not this one.
   */
  public static final int handler = 53;

  public static final int hasNotes = 54;

  public static final int hasPendingAPIChanges = 55;

  public static final int hasSelection = 56;

  public static final int hasSyncErrors = 57;

  public static final int header = 58;

  public static final int hideDescription = 59;

  public static final int hideLostEarTagOption = 60;

  public static final int hideRemark = 61;

  public static final int hideSaveButton = 62;

  public static final int individualViewModel = 63;

  public static final int individualWeightViewModel = 64;

  public static final int instruction = 65;

  public static final int instructionViewModel = 66;

  public static final int isAdopted = 67;

  public static final int isConnected = 68;

  public static final int isGroupWithPartiallyNeutered = 69;

  public static final int isRemoving = 70;

  public static final int isSick = 71;

  public static final int isSynchronizing = 72;

  /**
   * The value order jumps from 72 to 74 here. Keeping that gap leaves later ids, such as item at
   * 75, at the numbers the bindings compare against.
   */
  public static final int isTransporter = 74;

  /**
   * 75 is written out literally in the unsuccessful-tag row's setVariable and
   * notifyPropertyChanged, so this value cannot change without editing that binding.
   */
  public static final int item = 75;

  public static final int line2 = 76;

  public static final int line2Icon = 77;

  public static final int listener = 78;

  public static final int loggedIn = 79;

  public static final int maleCount = 80;

  public static final int manualWeightModel = 81;

  public static final int misplacedPigCount = 82;

  public static final int name = 83;

  public static final int nameOptions = 84;

  public static final int nextBarn = 85;

  public static final int nextRoom = 86;

  public static final int onSave = 87;

  public static final int pen = 88;

  public static final int penLayout = 89;

  public static final int penNameOptions = 90;

  public static final int penNames = 91;

  public static final int penViewModel = 92;

  public static final int pig = 93;

  public static final int pigCount = 94;

  public static final int pigInfo = 95;

  public static final int pigInfoViewModel = 96;

  public static final int pigSelection = 97;

  /**
   * The weighing screen's PigSelectionViewModel is passed under summaryViewModel (127), not under
   * this id.
   */
  public static final int pigSelectionViewModel = 98;

  public static final int pigViewModel = 99;

  public static final int pigsViewModel = 100;

  public static final int planningInfo = 101;

  public static final int position = 102;

  public static final int processing = 103;

  public static final int progressViewModel = 104;

  public static final int reachedMaximumCapacity = 105;

  public static final int readWeightModel = 106;

  public static final int recentlyBalanced = 107;

  public static final int rfidTag = 108;

  public static final int roomLayout = 109;

  public static final int roomNameOptions = 110;

  public static final int roomViewModel = 111;

  public static final int scaleViewModel = 112;

  public static final int scanTagHandler = 113;

  public static final int scanTagModel = 114;

  public static final int scanTagModule = 115;

  public static final int scanTagViewModel = 116;

  public static final int selectDrugHandler = 117;

  public static final int showBreedRegistryCode = 118;

  public static final int showDisableOption = 119;

  public static final int showFeedRegistration = 120;

  public static final int showFinishCard = 121;

  public static final int showInseminationBoars = 122;

  public static final int showSelectPen = 123;

  public static final int sourceViewModel = 124;

  public static final int sowCardViewModel = 125;

  public static final int summaryHandler = 126;

  /**
   * 127 is hard-coded in the weighing screen's binding to route the summary model.
   */
  public static final int summaryViewModel = 127;

  public static final int surveyFormName = 128;

  public static final int surveyableIcon = 129;

  public static final int surveyableName = 130;

  public static final int synchronizedPigCount = 131;

  public static final int tailboardViewModel = 132;

  public static final int to = 133;

  public static final int transportPig = 134;

  public static final int transportSentAt = 135;

  public static final int transportViewModel = 136;

  public static final int treatment = 137;

  public static final int treatmentData = 138;

  public static final int treatmentStep = 139;

  public static final int unsuccessfulTagsViewModel = 140;

  public static final int validationHandler = 141;

  /**
   * 142 is hard-coded in the weighing screen's binding for its WeighingViewModel, next to 127.
   */
  public static final int viewModel = 142;

  public static final int weighingEnabled = 143;

  public static final int weight = 144;

  public static final int weightViewModel = 145;
}
