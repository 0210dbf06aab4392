/*
 * Defines the database schema steps for the Android app as one static array of anonymous Migration
 * objects, each doing its work in an overridden execute(). A step creates tables from entity
 * definitions, adds columns, builds indexes, or rebuilds and copies a table through recreateTable
 * and migrateTable with a map from new column names to old columns or SQL expressions. Many steps
 * check columnExists, tableExists or an index's column before acting, so a database that already
 * carries a change skips it. Several guarded branches also call SyncState.triggerCleanSync for the
 * affected entity. Date-only columns are derived in SQL from millisecond timestamps as local
 * midnights, and within a step order matters wherever data is read before an old table or column
 * goes away.
 */
package eu.renrinex.android;

import android.database.sqlite.SQLiteException;

import eu.renrinex.android.entity.AiBoar;
import eu.renrinex.android.entity.Anomaly;
import eu.renrinex.android.entity.AnomalyTranslation;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.BoarEjaculate;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.entity.BreedingRegistrationConfiguration;
import eu.renrinex.android.entity.CullReason;
import eu.renrinex.android.entity.CullReasonTranslation;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.CustomerLocationEjaculate;
import eu.renrinex.android.entity.DeathCause;
import eu.renrinex.android.entity.DeathCauseTranslation;
import eu.renrinex.android.entity.Disease;
import eu.renrinex.android.entity.DiseaseTranslation;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.DrugGovernmentInfo;
import eu.renrinex.android.entity.DrugPackagingUnit;
import eu.renrinex.android.entity.EnumValue;
import eu.renrinex.android.entity.EnumValueTranslation;
import eu.renrinex.android.entity.Eula;
import eu.renrinex.android.entity.FatThickness;
import eu.renrinex.android.entity.Feed;
import eu.renrinex.android.entity.FeedPenType;
import eu.renrinex.android.entity.FeedPlan;
import eu.renrinex.android.entity.FeedTranslation;
import eu.renrinex.android.entity.Feeder;
import eu.renrinex.android.entity.FeederPen;
import eu.renrinex.android.entity.GovernmentCodePattern;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Note;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigAnomaly;
import eu.renrinex.android.entity.PigConflict;
import eu.renrinex.android.entity.PigCulling;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.PigDistribution;
import eu.renrinex.android.entity.PigDistributionGroup;
import eu.renrinex.android.entity.PigDistributionPig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.PigGroupPig;
import eu.renrinex.android.entity.PigHeat;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.entity.SentTransport;
import eu.renrinex.android.entity.SlaughterTransport;
import eu.renrinex.android.entity.SlaughterTransportPig;
import eu.renrinex.android.entity.SowCardCycle;
import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.entity.SurveyFormField;
import eu.renrinex.android.entity.SurveyFormFieldChoice;
import eu.renrinex.android.entity.SurveyFormFieldChoiceTranslation;
import eu.renrinex.android.entity.SurveyFormFieldTranslation;
import eu.renrinex.android.entity.SurveyFormTranslation;
import eu.renrinex.android.entity.SurveyResult;
import eu.renrinex.android.entity.SurveyResultValue;
import eu.renrinex.android.entity.SurveyResultValueChoice;
import eu.renrinex.android.entity.TailboardWeight;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.entity.TransportDocument;
import eu.renrinex.android.entity.TransportDocumentValue;
import eu.renrinex.android.entity.TransportDocumentValueChoice;
import eu.renrinex.android.entity.TransportForm;
import eu.renrinex.android.entity.TransportFormField;
import eu.renrinex.android.entity.TransportFormFieldChoice;
import eu.renrinex.android.entity.TransportPig;
import eu.renrinex.android.entity.TransportRecipient;
import eu.renrinex.android.entity.TransportTag;
import eu.renrinex.android.entity.Treatment;
import eu.renrinex.android.entity.TreatmentDisease;
import eu.renrinex.android.entity.TreatmentStep;
import eu.renrinex.android.entity.TreatmentStepTranslation;
import eu.renrinex.android.entity.TreatmentTranslation;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.entity.VaccinationSession;
import eu.renrinex.android.entity.VaccinationSessionRecord;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.entity.WorkListPostponement;
import eu.renrinex.android.synchronization.SyncState;

import java.util.HashMap;
import java.util.Map;

import nl.elvevex.android.shared.database.Migration;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;

/**
 * The class is abstract and holds no instance state; it is used only through the static
 * Migrations.all array, never by creating an object.
 */
public abstract class Migrations {
    /**
     * Each element's index equals the number in the comment above it. Empty steps still hold a
     * slot, so removing one would shift every later number; a new step is appended at the end.
     * Every element is an anonymous Migration whose execute() holds the work for that one step.
     */
    public static final Migration[] all = new Migration[] {

            // 0
            new Migration() {
                @Override
                protected void execute() {
                    // Step 0 creates the starting set of tables, one per entity, from each
                    // entity's definition. Later steps change these tables in place rather than
                    // editing this list, so existing databases and new ones end up with the same
                    // schema.
                    addTable(new User());
                    addTable(new ApiToken());
                    addTable(new ApiAction());
                    addTable(new ApiActionRelation());
                    addTable(new Breed());
                    addTable(new Drug());
                    addTable(new DeathCause());
                    addTable(new DeathCauseTranslation());
                    addTable(new Disease());
                    addTable(new DiseaseTranslation());
                    addTable(new Treatment());
                    addTable(new TreatmentTranslation());
                    addTable(new TreatmentDisease());
                    addTable(new TreatmentStep());
                    addTable(new TreatmentStepTranslation());
                    addTable(new CustomerLocation());
                    addTable(new Barn());
                    addTable(new Room());
                    addTable(new Pen());
                    addTable(new Pig());
                    addTable(new Insemination());
                    addTable(new Weight());
                    addTable(new PigDisease());
                    addTable(new PigTreatment());
                    addTable(new DrugAdministration());
                    addTable(new Transport());
                    addTable(new TransportPig());
                    // Event is written with its full package name in every step that uses it; the
                    // import list brings in no Event type.
                    addTable(new eu.renrinex.android.entity.Event());
                }
            },

            // 1
            new Migration() {
                @Override
                protected void execute() {
                    // Rebuilds events from the current Event definition with no column mappings.
                    // Step 34 repeats this same two-argument call, but there it runs only when
                    // events lacks syncId.
                    recreateTable(new eu.renrinex.android.entity.Event(), false);
                }
            },

            // 2
            new Migration() {
                @Override
                protected void execute() {
                    // Only the sentAt column is added here; no data is written in this step.
                    addColumn(new Transport(), "sentAt");
                }
            },

            // 3
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new User(), "emailAddress");
                }
            },

            // 4
            new Migration() {
                @Override
                protected void execute() {
                    // The pig rebuild runs only on databases that still lack sex. Each mapping
                    // names a column of the new table and the old column or SQL expression that
                    // supplies it; here gender supplies sex.
                    if (!columnExists("pigs", "sex")) {
                        Map<String, String> mappings = new HashMap<String, String>();
                        mappings.put("sex", "gender");

                        // Derive bornOn from the old bornAt field in local time.
                        mappings.put("bornOn", "CAST(strftime('%s', date(datetime(bornAt / 1000.0, 'unixepoch', 'localtime'))) AS integer) * 1000");

                        // Derive diedOn from the old deathReportedAt field in local time.
                        if (!columnExists("pigs", "diedOn")) {
                            // diedOn gets a mapping only when pigs has no diedOn column yet;
                            // otherwise no diedOn mapping is passed to the rebuild.
                            mappings.put("diedOn", "CAST(strftime('%s', date(datetime(deathReportedAt / 1000.0, 'unixepoch', 'localtime'))) AS integer) * 1000");
                        }

                        // The rebuild runs once after all mappings are collected, so sex, bornOn
                        // and, when needed, diedOn are filled in a single table copy.
                        recreateTable(new Pig(), true, true, mappings);
                    }

                    // The three distribution tables are added whether or not the pig rebuild above
                    // ran.
                    addTable(new PigDistribution());
                    addTable(new PigDistributionGroup());
                    addTable(new PigDistributionPig());
                }
            },

            // 5
            new Migration() {
                @Override
                protected void execute() {
                    // This covers a database where step 4 skipped its rebuild because pigs already
                    // had sex but not bornOn. It uses the same bornOn and diedOn expressions and
                    // the same nested diedOn guard.
                    if (!columnExists("pigs", "bornOn")) {
                        Map<String, String> mappings = new HashMap<String, String>();
                        mappings.put("bornOn", "CAST(strftime('%s', date(datetime(bornAt / 1000.0, 'unixepoch', 'localtime'))) AS integer) * 1000");
                        if (!columnExists("pigs", "diedOn")) {
                            mappings.put("diedOn", "CAST(strftime('%s', date(datetime(deathReportedAt / 1000.0, 'unixepoch', 'localtime'))) AS integer) * 1000");
                        }
                        recreateTable(new Pig(), true, true, mappings);
                    }
                    // inseminatedOn takes the local-midnight conversion of createdAt. Example, in
                    // a zone one hour behind UTC: createdAt 1,000 ms falls on local 1969-12-31, so
                    // inseminatedOn becomes -86,400,000.
                    if (!columnExists("inseminations", "inseminatedOn")) {
                        Map<String, String> mappings = new HashMap<String, String>();
                        mappings.put("inseminatedOn", "CAST(strftime('%s', date(datetime(createdAt / 1000.0, 'unixepoch', 'localtime'))) AS integer) * 1000");
                        recreateTable(new Insemination(), true, true, mappings);
                    }
                }
            },

            // 6
            new Migration() {
                @Override
                protected void execute() {
                    // No schema change; keeps the version numbering.
                }
            },

            // 7
            new Migration() {
                @Override
                protected void execute() {
                    // Renames gender to sex on deathCauses. The guard skips any database that
                    // already has the sex column.
                    if (!columnExists("deathCauses", "sex")) {
                        Map<String, String> mappings = new HashMap<String, String>();
                        mappings.put("sex", "gender");
                        recreateTable(new DeathCause(), true, true, mappings);
                    }
                    // Diseases get the same rename under a separate guard, so either table is
                    // rebuilt without depending on the other.
                    if (!columnExists("diseases", "sex")) {
                        Map<String, String> mappings = new HashMap<String, String>();
                        mappings.put("sex", "gender");
                        recreateTable(new Disease(), true, true, mappings);
                    }
                }
            },

            // 8
            new Migration() {
                @Override
                protected void execute() {
                    // One map serves both rebuilds in this step. The second rebuild clears it
                    // before adding its own entries.
                    Map<String, String> mappings = new HashMap<String, String>();

                    // Renames medicineId to drugId on treatments. This must run before the
                    // drugAdministrations copy below, whose subquery reads treatments.drugId.
                    if (!columnExists("treatments", "drugId")) {
                        mappings.put("drugId", "medicineId");
                        recreateTable(new Treatment(), true, true, mappings);
                    }
                    // Creates drugs, copies the medicines rows into it with a null mapping map,
                    // then drops medicines. The copy has to follow addTable and come before
                    // dropTable, or there is nowhere to copy to or nothing to copy from.
                    if (!tableExists("drugs")) {
                        addTable(new Drug());
                        migrateTable(new Drug(), "medicines", null);
                        dropTable("medicines");
                    }
                    if (!tableExists("drugAdministrations")) {
                        addTable(new DrugAdministration());
                        // Removes the treatments entry so that only the drugAdministrations
                        // mappings reach migrateTable.
                        mappings.clear();
                        // This is a correlated scalar subquery in parentheses. For each old
                        // pigTreatmentSteps row it returns the pigId of the pigTreatments row
                        // whose _id equals that step's pigTreatmentId. Example: a step with
                        // pigTreatmentId 7 takes the pigId stored on pigTreatments row 7.
                        mappings.put("pigId", "(" + new Select("pigId").
                                                        from("pigTreatments").
                                                        where("pigTreatments._id=pigTreatmentSteps.pigTreatmentId")
                                                        .toSql() + ")");
                        // Reaches the drug through the step's pig treatment and that treatment's
                        // drugId with an inner join. When no treatment matches, the subquery
                        // returns no row and the value is NULL.
                        mappings.put("drugId", "(" + new Select("treatments.drugId").
                                                        from("treatments").
                                                        innerJoin("pigTreatments", "pigTreatments.treatmentId=treatments._id AND pigTreatments._id=pigTreatmentSteps.pigTreatmentId")
                                                        .toSql() + ")");
                        // medicineBarcode and medicineQuantity are plain renames to barcode and
                        // quantity.
                        mappings.put("barcode", "medicineBarcode");
                        mappings.put("quantity", "medicineQuantity");
                        // The copy runs before the drop because the mapping subqueries read
                        // pigTreatmentSteps rows together with treatments and pigTreatments.
                        migrateTable(new DrugAdministration(), "pigTreatmentSteps", mappings);
                        dropTable("pigTreatmentSteps");
                    }
                }
            },

            // 9
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new Pig(), "code");
                }
            },

            // 10
            new Migration() {
                @Override
                protected void execute() {

                    // Renames occurredAt to registeredAt only when registeredAt is absent. The
                    // notes table is added in either case.
                    if (!columnExists("events", "registeredAt")) {
                        Map<String, String> mappings = new HashMap<String, String>();
                        mappings.put("registeredAt", "occurredAt");
                        recreateTable(new eu.renrinex.android.entity.Event(), true, true, mappings);
                    }

                    addTable(new Note());
                }
            },

            // 11
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new Pig(), "duplicateId");
                }
            },

            // 12
            new Migration() {
                @Override
                protected void execute() {
                    // No schema change; keeps the version numbering.
                }
            },

            // 13
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new User(), "authorizationContext");
                }
            },

            // 14 Support the Feeders feature
            new Migration() {
                @Override
                protected void execute() {
                    // Group, feed and feeder tables come first in this step; the user rebuild and
                    // the added columns follow.
                    addTable(new PigGroup());
                    addTable(new PigGroupPig());
                    addTable(new Feed());
                    addTable(new FeedTranslation());
                    addTable(new FeedPenType());
                    addTable(new Feeder());

                    // This guard tests for the old column instead of the new one. Users is rebuilt
                    // only while contextChange is present, and its values move into
                    // authorizationContext.
                    if (columnExists("users", "contextChange")) {
                        Map<String, String> mappings = new HashMap<String, String>();
                        mappings.put("authorizationContext", "contextChange");
                        recreateTable(new User(), true, true, mappings);
                    }

                    // syncVersion is added to both transportPigs and pigDistributionPigs, together
                    // with pigGroupId on distribution groups.
                    addColumn(new TransportPig(), "syncVersion");
                    addColumn(new PigDistributionGroup(), "pigGroupId");
                    addColumn(new PigDistributionPig(), "syncVersion");
                }
            },

            // 15 Add support for Surveys
            new Migration() {
                @Override
                protected void execute() {
                    // Survey tables are added parent first: forms, fields and field choices, then
                    // results, result values and value choices.
                    addTable(new SurveyForm());
                    addTable(new SurveyFormField());
                    addTable(new SurveyFormFieldChoice());
                    addTable(new SurveyResult());
                    addTable(new SurveyResultValue());
                    addTable(new SurveyResultValueChoice());
                }
            },

            // 16
            new Migration() {
                @Override
                protected void execute() {
                    addTable(new FatThickness());
                }
            },

            // 17
            new Migration() {
                @Override
                protected void execute() {
                    // earTagFormat and formattedEarTag share one guard. The clean sync for pigs is
                    // requested only when the columns are first added, so a database that already
                    // has them makes no request.
                    if (!columnExists("pigs", "earTagFormat")) {
                        Pig pig = new Pig();
                        addColumn(pig, "earTagFormat");
                        addColumn(pig, "formattedEarTag");
                        SyncState.triggerCleanSync(getContext(), pig);
                    }
                }
            },

            // 18
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new Pig(), "partiallyNeuteredAt");
                    addColumn(new Pig(), "neuteredAt");
                }
            },

            // 19
            new Migration() {
                @Override
                protected void execute() {
                    // hasConflicts is added before the indexes because their WHERE clause reads
                    // it.
                    addColumn(new Pig(), "hasConflicts");
                    try {
                        // This is a partial unique index on earTag covering only rows where
                        // deathType and removedAt are NULL and hasConflicts is not 1. A row whose
                        // hasConflicts is NULL makes the condition NULL and stays outside the
                        // index. Both indexes share one try, so if the earTag index throws, the
                        // code index is never attempted.
                        addIndex(new Pig(), "index_pigs_on_unique_earTag", "deathType IS NULL AND removedAt IS NULL AND hasConflicts<>1", true, "earTag");
                        addIndex(new Pig(), "index_pigs_on_unique_code", "deathType IS NULL AND removedAt IS NULL AND hasConflicts<>1", true, "code");
                    } catch (SQLiteException e) {
                        // Database contains duplicate values; the unique index is skipped.
                    }
                    // PigConflict is added after the try, so it is created even when one or both
                    // indexes were skipped.
                    addTable(new PigConflict());
                }
            },

            // 20
            new Migration() {
                @Override
                protected void execute() {
                    // Rebuilds transports when customerLocationId is missing, filling it from
                    // from_location_id.
                    if (!columnExists("transports", "customerLocationId")) {
                        Map<String, String> mappings = new HashMap<String, String>();
                        mappings.put("customerLocationId", "from_location_id");
                        // The four recipient columns are given null in place of a source column or
                        // expression. Step 23 adds these same columns only when toGovernmentCode
                        // is absent, so a database rebuilt here skips that part.
                        mappings.put("toGovernmentCode", null);
                        mappings.put("toCustomerSyncId", null);
                        mappings.put("toSlaughterhouseSyncId", null);
                        mappings.put("toLocationSyncId", null);
                        recreateTable(new Transport(), true, true, mappings);
                    }
                }
            },

            // 21
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new User(), "companyName");
                }
            },

            // 22
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new PigDistributionGroup(), "name");
                }
            },

            // 23
            new Migration() {
                @Override
                protected void execute() {
                    // The recipient and government code pattern tables are added without guards,
                    // in front of the guarded column additions.
                    addTable(new TransportRecipient());

                    addTable(new GovernmentCodePattern());

                    // governmentCode and the four transport recipient columns are added only when
                    // missing, since step 20 may already have created the transport ones through
                    // its rebuild.
                    if (!columnExists("customerLocations", "governmentCode")) {
                        addColumn(new CustomerLocation(), "governmentCode");
                    }

                    if (!columnExists("transports", "toGovernmentCode")) {
                        addColumn(new Transport(), "toGovernmentCode");
                        addColumn(new Transport(), "toCustomerSyncId");
                        addColumn(new Transport(), "toSlaughterhouseSyncId");
                        addColumn(new Transport(), "toLocationSyncId");
                    }

                    // Move the old survey tables into the SurveyForm tables
                    if (!tableExists("SurveyForms")) {
                        // This branch runs only when SurveyForms is absent. Each old survey table
                        // is copied into its new counterpart right after that counterpart is
                        // added: forms, fields, choices, result values and result value choices,
                        // parents before children.
                        addTable(new SurveyForm());
                        migrateTable(new SurveyForm(), "Surveys", null);

                        // oldTable and mappings are reassigned before every copy. Each copy gets a
                        // fresh HashMap, so no entry from one table leaks into the next.
                        String oldTable = "SurveyItems";
                        Map<String, String> mappings = new HashMap<>();
                        // surveyId becomes surveyFormId, and the four textual columns get null as
                        // their source.
                        mappings.put("surveyFormId", "surveyId");
                        mappings.put("textualInputType", null);
                        mappings.put("textualPattern", null);
                        mappings.put("textualMinLength", null);
                        mappings.put("textualMaxLength", null);

                        addTable(new SurveyFormField());
                        migrateTable(new SurveyFormField(), oldTable, mappings);

                        oldTable = "SurveyItemChoices";
                        mappings = new HashMap<>();
                        // surveyItemId becomes surveyFormFieldId for the choice rows.
                        mappings.put("surveyFormFieldId", "surveyItemId");

                        addTable(new SurveyFormFieldChoice());
                        migrateTable(new SurveyFormFieldChoice(), oldTable, mappings);

                        oldTable = "SurveyResultAttributes";
                        mappings = new HashMap<>();
                        // surveyItemId becomes surveyFormFieldId and integerValue becomes
                        // longValue, while syncId and syncVersion get null as their source.
                        mappings.put("surveyFormFieldId", "surveyItemId");
                        mappings.put("longValue", "integerValue");
                        mappings.put("syncId", null);
                        mappings.put("syncVersion", null);

                        addTable(new SurveyResultValue());
                        migrateTable(new SurveyResultValue(), oldTable, mappings);

                        oldTable = "SurveyResultItemChoices";
                        mappings = new HashMap<>();
                        // Both foreign keys of the chosen values are renamed to point at the new
                        // result value and field choice tables.
                        mappings.put("surveyResultValueId", "surveyResultItemId");
                        mappings.put("surveyFormFieldChoiceId", "surveyItemChoiceId");

                        addTable(new SurveyResultValueChoice());
                        migrateTable(new SurveyResultValueChoice(), oldTable, mappings);
                    }

                    // The six transport form and document tables are added whether or not the
                    // survey branch ran.
                    addTable(new TransportForm());
                    addTable(new TransportFormField());
                    addTable(new TransportFormFieldChoice());
                    addTable(new TransportDocument());
                    addTable(new TransportDocumentValue());
                    addTable(new TransportDocumentValueChoice());
                }
            },

            // 24
            new Migration() {
                @Override
                protected void execute() {
                    // Renames surveyId to surveyFormId on SurveyResults, a table the step 23
                    // survey copy does not touch.
                    if (!columnExists("SurveyResults", "surveyFormId")) {
                        Map<String, String> mappings = new HashMap<>();
                        mappings.put("surveyFormId", "surveyId");
                        recreateTable(new SurveyResult(), true, true, mappings);
                    }
                }
            },

            // 25
            new Migration() {
                @Override
                protected void execute() {
                    // Both slaughter tables are created together, guarded only on
                    // slaughterTransports existing.
                    if (!tableExists("slaughterTransports")) {
                        addTable(new SlaughterTransport());
                        addTable(new SlaughterTransportPig());
                    }
                }
            },

            // 26
            new Migration() {
                @Override
                protected void execute() {
                    // No schema change; keeps the version numbering.
                }
            },

            // 27
            new Migration() {
                @Override
                protected void execute() {
                    // onTailboard is added without a guard, while the two breed columns are
                    // guarded by sex.
                    addColumn(new TransportPig(), "onTailboard");
                    if (!columnExists("breeds", "sex")) {
                        addColumn(new Breed(), "sex");
                        addColumn(new Breed(), "insemination");
                        // Every breed row already present gets insemination = 1 right after the
                        // column is added. The UPDATE sits inside the guard, so it runs at most
                        // once.
                        executeQuery("UPDATE breeds SET insemination = 1");
                    }
                }
            },

            // 28
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new Insemination(), "successful");
                }
            },

            // 29
            new Migration() {
                @Override
                protected void execute() {
                    if (!tableExists("rooms")) {
                        addTable(new Room());
                    }
                    // Gives each barn one new room, then points each pen at the room created for
                    // its barn. Example: barn 3 gets a rooms row with barnId 3, and every pen with
                    // barnId 3 receives that room's _id. The INSERT and ALTER must both precede
                    // the UPDATE, which needs the rooms rows and the roomId column.
                    if (!columnExists("pens", "roomId")) {
                        executeQuery("INSERT INTO rooms (barnId) SELECT _id FROM barns");
                        // The column is added by raw SQL so the UPDATE below can fill it before
                        // the table is rebuilt.
                        executeQuery("ALTER TABLE pens ADD COLUMN roomId INTEGER");
                        executeQuery("UPDATE pens SET roomId=(SELECT _id FROM rooms WHERE rooms.barnId=pens.barnId)");
                        // Pens is rebuilt from the Pen definition only after roomId holds values.
                        recreateTable(new Pen(), true, true);
                    }
                }
            },

            // 30
            new Migration() {
                @Override
                protected void execute() {
                    // The column has to exist before the index that covers it is created.
                    addColumn(new Pig(), "breedRegistryCode");
                    try {
                        // Uses the same partial condition as the step 19 indexes. Duplicate
                        // breedRegistryCode values among live, conflict-free pigs make creation
                        // throw, and the index is then skipped.
                        addIndex(new Pig(), "index_pigs_on_unique_breedRegistryCode", "deathType IS NULL AND removedAt IS NULL AND hasConflicts<>1", true, "breedRegistryCode");
                    } catch (SQLiteException e) {
                        // Database contains duplicate values; the unique index is skipped.
                    }
                }
            },

            // 31
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new PigGroup(), "adHoc");
                }
            },

            // 32
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new PigDistribution(), "performingAllotment");
                }
            },

            // 33
            new Migration() {
                @Override
                protected void execute() {
                    // Both action columns are added without guards.
                    addColumn(new ApiAction(), "corrected");
                    addColumn(new ApiAction(), "undo_api_action_id");
                    // When the guard holds, relationType, relationId and relationSyncId are
                    // renamed to their association names during the rebuild.
                    if (!columnExists("apiActionRelations", "type")) {
                        Map<String, String> mappings = new HashMap<>();
                        mappings.put("associationType", "relationType");
                        mappings.put("associationId", "relationId");
                        mappings.put("associationSyncId", "relationSyncId");
                        recreateTable(new ApiActionRelation(), true, true, mappings);
                    }
                }
            },

            // 34
            new Migration() {
                @Override
                protected void execute() {
                    // Events is rebuilt with no mappings only when it lacks syncId.
                    if (!columnExists("events", "syncId")) {
                        recreateTable(new eu.renrinex.android.entity.Event(), false);
                    }
                    if (!columnExists("inseminations", "litterBornOn")) {
                        addColumn(new Insemination(), "litterBornOn");
                        // For each insemination this takes bornOn of its linked pigs in ascending
                        // order, and the scalar subquery keeps the first row. That gives the
                        // earliest date, or NULL when no pig links to it. NULL is also the result
                        // when any linked pig has a NULL bornOn, because SQLite sorts NULL first.
                        executeQuery("UPDATE inseminations SET litterBornOn = (SELECT pigs.bornOn FROM pigs WHERE pigs.inseminationId = inseminations._id ORDER BY pigs.bornOn)");
                    }
                    if (!columnExists("weights", "weighedOn")) {
                        Map<String, String> mappings = new HashMap<>();
                        // weighedOn uses the local-midnight conversion of createdAt. entryType is
                        // filled with the quoted SQL literal 'digital' for every existing row.
                        mappings.put("weighedOn", "CAST(strftime('%s', date(datetime(createdAt / 1000.0, 'unixepoch', 'localtime'))) AS integer) * 1000");
                        mappings.put("entryType", "'digital'");
                        recreateTable(new Weight(), true, true, mappings);
                    }
                    if (!columnExists("pigs", "diedOn")) {
                        // Adds diedOn and fills it from deathReportedAt with the same
                        // local-midnight expression when pigs still lacks the column after steps 4
                        // and 5.
                        addColumn(new Pig(), "diedOn");
                        executeQuery("UPDATE pigs SET diedOn=CAST(strftime('%s', date(datetime(deathReportedAt / 1000.0, 'unixepoch', 'localtime'))) AS integer) * 1000");
                    }
                }
            },

            // 35
            new Migration() {
                @Override
                protected void execute() {
                    // entryType is added again here without a guard.
                    addColumn(new Weight(), "entryType");

                    // Six breed columns share one guard on lineCode. The clean sync for breeds is
                    // requested once, after all of them exist.
                    if (!columnExists("breeds", "lineCode")) {
                        Breed breed = new Breed();
                        addColumn(breed, "producer");
                        addColumn(breed, "lineCode");
                        addColumn(breed, "motherBreedId");
                        addColumn(breed, "motherBreedSyncId");
                        addColumn(breed, "fatherBreedId");
                        addColumn(breed, "fatherBreedSyncId");
                        SyncState.triggerCleanSync(getContext(), breed);
                    }

                    if (!columnExists("pigs", "breedingPig")) {
                        addColumn(new Pig(), "breedingPig");
                        // breedingPig is 1 when any insemination names the pig as boar or sow, or
                        // when sowParity is above 0. Examples: parity 2 with no inseminations
                        // gives 1, parity 0 with none gives 0, and with sowParity NULL and no
                        // inseminations the test is NULL, so ELSE gives 0.
                        executeQuery("UPDATE pigs SET breedingPig = CASE WHEN (SELECT _id FROM inseminations WHERE pigs._id IN ( boarId, sowId)) IS NOT NULL OR pigs.sowParity > 0 THEN 1 ELSE 0 END");
                    }

                    if (!columnExists("pigs", "fatherId")) {
                        Pig pig = new Pig();
                        addColumn(pig, "fatherId");
                        addColumn(pig, "fatherSyncId");
                        // Copies father data from each pig's own insemination: boarId into
                        // fatherId and boarSyncId into fatherSyncId. A pig with no inseminationId
                        // gets NULL for both.
                        executeQuery("UPDATE pigs SET fatherId = (SELECT boarId FROM inseminations WHERE inseminations._id=pigs.inseminationId)," +
                                "fatherSyncId = (SELECT boarSyncId FROM inseminations WHERE inseminations._id=pigs.inseminationId)");
                    }
                }
            },

            // 36
            new Migration() {
                @Override
                protected void execute() {
                    // The postponement table is created only if it is not already there.
                    if (!tableExists("WorkListPostponements")) {
                        addTable(new WorkListPostponement());
                    }
                }
            },

            // 37
            new Migration() {
                @Override
                protected void execute() {
                    // countryCode is added and a clean sync for locations is requested only on the
                    // first pass.
                    if (!columnExists("customerLocations", "countryCode")) {
                        CustomerLocation location = new CustomerLocation();
                        addColumn(location, "countryCode");
                        SyncState.triggerCleanSync(getContext(), location);
                    }
                }
            },

            // 38
            new Migration() {
                @Override
                protected void execute() {
                    // The three culling tables are created together, guarded only on pigCullings.
                    if (!tableExists("pigCullings")) {
                        addTable(new PigCulling());
                        addTable(new CullReason());
                        addTable(new CullReasonTranslation());
                    }

                    // When removedAt is first added, the three unique pig indexes are dropped and
                    // rebuilt under the same condition. They share one try, so a failure on earTag
                    // also leaves code and breedRegistryCode without an index.
                    if (!columnExists("pigs", "removedAt")) {
                        addColumn(new Pig(), "removedAt");
                        // The drops must come first because the rebuilt indexes reuse the same
                        // names.
                        dropIndex("index_pigs_on_unique_earTag");
                        dropIndex("index_pigs_on_unique_code");
                        dropIndex("index_pigs_on_unique_breedRegistryCode");
                        try {
                            addIndex(new Pig(), "index_pigs_on_unique_earTag", "deathType IS NULL AND removedAt IS NULL AND hasConflicts<>1", true, "earTag");
                            addIndex(new Pig(), "index_pigs_on_unique_code", "deathType IS NULL AND removedAt IS NULL AND hasConflicts<>1", true, "code");
                            addIndex(new Pig(), "index_pigs_on_unique_breedRegistryCode", "deathType IS NULL AND removedAt IS NULL AND hasConflicts<>1", true, "breedRegistryCode");
                        } catch (SQLiteException e) {
                            // Database contains duplicate values; the unique index is skipped.
                        }
                    }
                }
            },

            // 39
            new Migration() {
                @Override
                protected void execute() {
                    addTable(new SentTransport());
                }
            },

            // 40
            new Migration() {
                @Override
                protected void execute() {
                    // sowCardCycles is added and sowInfos dropped in the same step; no rows are
                    // copied between them.
                    addTable(new SowCardCycle());
                    dropTable("sowInfos");

                    if (!columnExists("deathCauses", "mummified")) {
                        DeathCause deathCause = new DeathCause();
                        // mummified is added with a single clean sync request for death causes,
                        // only when the column is new.
                        addColumn(deathCause, "mummified");
                        SyncState.triggerCleanSync(getContext(), deathCause);
                    }
                }
            },

            // 41
            new Migration() {
                @Override
                protected void execute() {
                    if (!columnExists("inseminations", "type")) {
                        Map<String, String> mappings = new HashMap<>();
                        // Fills type for existing rows. 'artificial' is used when boarId is NULL
                        // or semenBarcode is set, otherwise 'natural'. Examples: boarId NULL gives
                        // artificial, boarId 5 with a barcode gives artificial, and boarId 5 with
                        // no barcode gives natural.
                        mappings.put("type", "CASE WHEN boarId IS NULL OR semenBarcode IS NOT NULL THEN 'artificial' ELSE 'natural' END ");
                        recreateTable(new Insemination(), true, true, mappings);
                    }

                    if (!tableExists("aiBoars")) {
                        // The AI boar table is added only when absent, while the two sow card
                        // columns below are added without a guard.
                        addTable(new AiBoar());
                    }
                    addColumn(new SowCardCycle(), "lastInseminationBoarSyncId");
                    addColumn(new SowCardCycle(), "lastInseminationBoarName");
                }
            },

            // 42
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new ApiActionRelation(), "dependentActionId");
                }
            },

            // 43
            new Migration() {
                @Override
                protected void execute() {
                    addTable(new FeedPlan());
                }
            },

            // 44
            new Migration() {
                @Override
                protected void execute() {
                    // The anomaly table comes before its translations and its link to pigs.
                    addTable(new Anomaly());
                    addTable(new AnomalyTranslation());
                    addTable(new PigAnomaly());
                }
            },

            // 45
            new Migration() {
                @Override
                protected void execute() {
                    addTable(new PigHeat());
                }
            },

            // 46
            new Migration() {
                @Override
                protected void execute() {
                    // Every existing drug gets archived = 0, but only when the column is newly
                    // added.
                    if (!columnExists("drugs", "archived")) {
                        addColumn(new Drug(), "archived");
                        executeQuery("UPDATE drugs SET archived=0");
                    }
                }
            },

            // 47
            new Migration() {
                @Override
                protected void execute() {
                    if (!columnExists("users", "role")) {
                        addColumn(new User(), "role");
                        // Every existing user gets role 'customer_employee'. The location and
                        // recipient columns and transportTags below are outside this guard.
                        executeQuery("UPDATE users SET role='customer_employee'");
                    }
                    addColumn(new CustomerLocation(), "customerName");
                    addColumn(new CustomerLocation(), "customerGovernmentCode");
                    addColumn(new CustomerLocation(), "address");

                    addColumn(new TransportRecipient(), "fromLocationId");

                    addTable(new TransportTag());
                }
            },

            // 48
            new Migration() {
                @Override
                protected void execute() {
                    // The guard tests for the old snake_case column, so the rebuild and the UPDATE
                    // run only while that column is present. The UPDATE must follow the rebuild
                    // because it reads the new name plannableReminderInterval; every treatment
                    // with an interval gets plannableEvent 'birth'.
                    if (columnExists("treatments", "precautionary_reminder_interval")) {
                        Map<String, String> mappings = new HashMap<>();
                        mappings.put("plannableReminderInterval", "precautionary_reminder_interval");
                        recreateTable(new Treatment(), true, true, mappings);
                        executeQuery("UPDATE treatments SET plannableEvent= 'birth' WHERE plannableReminderInterval IS NOT NULL");
                    }
                }
            },

            // 49
            new Migration() {
                @Override
                protected void execute() {
                    // The mother and father breed columns share a guard on motherBreedId.
                    if (!columnExists("pigs", "motherBreedId")) {
                        addColumn(new Pig(), "motherBreedId");
                        addColumn(new Pig(), "fatherBreedId");
                    }
                }
            },

            // 50
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new Feeder(), "userLastFilledAt");
                }
            },

            // 51
            new Migration() {
                @Override
                protected void execute() {
                    if (!columnExists("pigHeats", "inHeat")) {
                        Map<String, String> mappings = new HashMap<>();
                        // Every existing heat record gets inHeat 1 through the constant expression
                        // "1".
                        mappings.put("inHeat", "1");

                        recreateTable(new PigHeat(), true, true, mappings);
                    }
                }
            },

            // 52
            new Migration() {
                @Override
                protected void execute() {
                    // The two ejaculate tables are added before the insemination column that
                    // refers to an ejaculate.
                    addTable(new BoarEjaculate());
                    addTable(new CustomerLocationEjaculate());

                    addColumn(new Insemination(), "boarEjaculateId");
                }
            },

            // 53
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new Insemination(), "litterFinalized");
                }
            },

            // 54
            new Migration() {
                @Override
                protected void execute() {
                    // One FeederPen instance serves both for creating the table and for its index.
                    FeederPen feederPen = new FeederPen();

                    addTable(feederPen);

                    // This unique composite index lets a feeder be linked to a given pen only
                    // once.
                    addIndex(feederPen, true, "feederId", "penId");

                    if (columnExists("feeders", "penId")) {
                        // Copies each feeder's current penId into the link table before feeders is
                        // rebuilt, so the copy reads feeders as they stand. Example: feeder 4 with
                        // penId 9 becomes the feedersPens row (4, 9).
                        executeQuery("INSERT INTO feedersPens (feederId,penId) SELECT _id, penId FROM feeders");

                        recreateTable(new Feeder(), true, true);

                        // The clean sync for feeders is requested only inside this branch, so only
                        // databases whose feeders had penId make the request.
                        SyncState.triggerCleanSync(getContext(), new Feeder());
                    }
                }
            },

            // 55
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new Insemination(), "abortedAt");
                    addColumn(new Insemination(), "abortionRemark");
                }
            },

            // 56
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new User(), "timeZoneId");
                }
            },

            // 57
            new Migration() {
                @Override
                protected void execute() {
                    // No schema change; keeps the version numbering.
                }
            },

            // 58
            new Migration() {
                @Override
                protected void execute() {
                    if (!columnExists("pigAnomalies", "createdAt")) {
                        Map<String, String> mappings = new HashMap<>();
                        // Existing anomaly rows get createdAt 0 because no source column exists.
                        // The rebuild and the clean sync run only when createdAt is missing.
                        mappings.put("createdAt", "0");

                        recreateTable(new PigAnomaly(), true, true, mappings);
                        SyncState.triggerCleanSync(getContext(), new PigAnomaly());
                    }
                }
            },

            // 59
            new Migration() {
                @Override
                protected void execute() {
                    if (!columnExists("customerLocations", "layoutLocked")) {
                        // layoutLocked is added, followed by a clean sync for locations, only when
                        // the column is new.
                        addColumn(new CustomerLocation(), "layoutLocked");
                        SyncState.triggerCleanSync(getContext(), new CustomerLocation());
                    }
                }
            },

            // 60
            new Migration() {
                @Override
                protected void execute() {
                    // The enum value tables are added alongside three new pig columns.
                    addTable(new EnumValue());
                    addTable(new EnumValueTranslation());
                    addColumn(new Pig(), "skinColorId");
                    addColumn(new Pig(), "teatsLeft");
                    addColumn(new Pig(), "teatsRight");
                }
            },

            // 61
            new Migration() {
                @Override
                protected void execute() {
                    if (!columnExists("customerLocations", "latitudeCos")) {
                        // The four latitude and longitude columns share one guard on latitudeCos,
                        // followed by a single clean sync request.
                        addColumn(new CustomerLocation(), "latitudeSin");
                        addColumn(new CustomerLocation(), "latitudeCos");
                        addColumn(new CustomerLocation(), "longitudeSin");
                        addColumn(new CustomerLocation(), "longitudeCos");
                        SyncState.triggerCleanSync(getContext(), new CustomerLocation());
                    }
                }
            },

            // 62
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new TransportRecipient(), "locationAddress");
                }
            },

            // 63
            new Migration() {
                @Override
                protected void execute() {
                    // tailboardGroup and createdAt must exist before the UPDATE at the end of this
                    // step fills createdAt.
                    addColumn(new TransportPig(), "tailboardGroup");
                    addColumn(new TransportPig(), "createdAt");
                    addColumn(new TransportTag(), "tailboardGroup");
                    addColumn(new Transport(), "totalWeight");
                    addTable(new TailboardWeight());

                    // createdAt takes each row's syncVersion, or the current time when syncVersion
                    // is NULL. The time is read once and concatenated into the SQL text, so every
                    // NULL row gets the same number; with now at 5,000, a row whose syncVersion is
                    // NULL gets 5,000, and one with syncVersion 300 keeps 300.
                    executeQuery("UPDATE transportPigs SET createdAt=COALESCE(syncVersion," + DateHelper.now().getTime() + ")");
                }
            },

            // 64
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new ApiToken(), "valid");
                }
            },

            // 65
            new Migration() {
                @Override
                protected void execute() {
                    // The registration configuration table is added together with offspringBreedId
                    // on inseminations.
                    addTable(new BreedingRegistrationConfiguration());

                    addColumn(new Insemination(), "offspringBreedId");
                }
            },

            // 66
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new Pig(), "currentCycle");
                }
            },

            // 67
            new Migration() {
                @Override
                protected void execute() {
                    if (!columnExists("sowCardCycles", "litterNumber")) {
                        // litterNumber is added, with a clean sync for sow card cycles, only when
                        // the column is new.
                        addColumn(new SowCardCycle(), "litterNumber");
                        SyncState.triggerCleanSync(getContext(), new SowCardCycle());
                    }
                }
            },

            // 68
            new Migration() {
                @Override
                protected void execute() {
                    // The three weight columns are added before the rebuild below, which recreates
                    // SurveyFormField from its entity definition.
                    addColumn(new SurveyFormField(), "saveAsPigWeight");
                    addColumn(new SurveyFormField(), "weightMinimum");
                    addColumn(new SurveyFormField(), "weightMaximum");

                    // Rebuild the survey tables from the entity definitions while the old name column is still present
                    if (columnExists("SurveyForms", "name")) {

                        // Forms, fields and choices are rebuilt parent first, with no mappings.
                        recreateTable(new SurveyForm(), true, true);
                        recreateTable(new SurveyFormField(), true, true);
                        recreateTable(new SurveyFormFieldChoice(), true, true);
                    }

                    // Translation tables for all three survey levels are added whether or not the
                    // rebuild ran.
                    addTable(new SurveyFormTranslation());
                    addTable(new SurveyFormFieldTranslation());
                    addTable(new SurveyFormFieldChoiceTranslation());
                }
            },

            // 69
            new Migration() {
                @Override
                protected void execute() {
                    // Four plannable columns are added to survey forms without a guard.
                    addColumn(new SurveyForm(), "plannableReminderInterval");
                    addColumn(new SurveyForm(), "plannableEvent");
                    addColumn(new SurveyForm(), "plannableBreedId");
                    addColumn(new SurveyForm(), "plannableSex");
                }
            },

            // 70
            new Migration() {
                @Override
                protected void execute() {
                    // Three applicability columns are added to survey forms without a guard.
                    addColumn(new SurveyForm(), "applicableToPigs");
                    addColumn(new SurveyForm(), "applicableToPens");
                    addColumn(new SurveyForm(), "applicableToPigGroups");
                }
            },

            // 71
            new Migration() {
                @Override
                protected void execute() {
                    if (!columnExists("customerLocations", "workingCycleStartOn")) {
                        // Both working cycle columns are added under one guard, followed by a
                        // clean sync for locations.
                        addColumn(new CustomerLocation(), "workingCycleStartOn");
                        addColumn(new CustomerLocation(), "workingCycleDuration");
                        SyncState.triggerCleanSync(getContext(), new CustomerLocation());
                    }
                }
            },

            // 72
            new Migration() {
                @Override
                protected void execute() {
                    // The same column is added to transportPigs and transportTags.
                    addColumn(new TransportPig(), "withdrawalPeriodIgnoredAt");
                    addColumn(new TransportTag(), "withdrawalPeriodIgnoredAt");
                }
            },

            // 73
            new Migration() {
                @Override
                protected void execute() {
                    // Eula gets two unique composite indexes, one on syncId and userId and one on
                    // userId and corporateName, so a user cannot hold two rows with the same
                    // corporateName.
                    addTable(new Eula());
                    addIndex(new Eula(), true, "syncId", "userId");
                    addIndex(new Eula(), true, "userId", "corporateName");
                }
            },

            // 74
            new Migration() {
                @Override
                protected void execute() {
                    if (!columnExists("pigs", "nurseryEndAt")) {
                        // nurseryEndAt is added, followed by a clean sync for pigs, only when the
                        // column is new.
                        addColumn(new Pig(), "nurseryEndAt");
                        SyncState.triggerCleanSync(getContext(), new Pig());
                    }
                }
            },

            // 75
            new Migration() {
                @Override
                protected void execute() {
                    addColumn(new Pen(), "capacity");
                }
            },

            // 76
            new Migration() {
                @Override
                protected void execute() {
                    // When collectedOn is first added, every ejaculate's syncVersion is set to
                    // NULL and a clean sync is requested for CustomerLocationEjaculate rather than
                    // for BoarEjaculate.
                    if (!columnExists("boarEjaculates", "collectedOn")) {
                        addColumn(new BoarEjaculate(), "collectedOn");
                        executeQuery("UPDATE boarEjaculates SET syncVersion=NULL");
                        SyncState.triggerCleanSync(getContext(), new CustomerLocationEjaculate());
                    }
                }
            },

            // 77
            new Migration() {
                @Override
                protected void execute() {
                    // locationId on pigs and balanceAt on pens are added without guards.
                    addColumn(new Pig(), "locationId");
                    addColumn(new Pen(), "balanceAt");
                }
            },

            // 78
            new Migration() {
                @Override
                protected void execute() {
                    // The vaccination session tables are added before the drugAdministrations
                    // column that points to a vaccination record.
                    addTable(new VaccinationSession());
                    addTable(new VaccinationSessionRecord());

                    // Nine drug administration columns share one guard on drugGtin, and the clean
                    // sync requested afterwards is for Drug.
                    if (!columnExists("drugAdministrations", "drugGtin")) {
                        addColumn(new DrugAdministration(), "drugGtin");
                        addColumn(new DrugAdministration(), "drugGovernmentCode");
                        addColumn(new DrugAdministration(), "drugBatchNumber");
                        addColumn(new DrugAdministration(), "drugSerialNumber");
                        addColumn(new DrugAdministration(), "drugExpiresOn");
                        addColumn(new DrugAdministration(), "drugProducedOn");
                        addColumn(new DrugAdministration(), "vaccinationRecordId");
                        addColumn(new DrugAdministration(), "remark");
                        addColumn(new DrugAdministration(), "metadata");
                        SyncState.triggerCleanSync(getContext(), new Drug());
                    }

                    addTable(new DrugPackagingUnit());
                    addTable(new DrugGovernmentInfo());
                    // This unique index allows one government info row per registration code
                    // within a country.
                    addIndex(new DrugGovernmentInfo(), true, "countryCode", "registrationCode");

                    if (!columnExists("governmentCodePatterns", "drugCodeName")) {
                        // governmentCodePatterns is rebuilt with no mappings only when it lacks
                        // drugCodeName.
                        recreateTable(new GovernmentCodePattern(), false);
                    }
                }
            },

            // 79
            new Migration() {
                @Override
                protected void execute() {
                    // When the automatic unique index still covers locationSyncId,
                    // rebuild the table and index it on fromLocationId and locationSyncId.
                    if ("locationSyncId".equals(indexColumnName("sqlite_autoindex_transportRecipients_1"))) {
                        // The literal is compared first, so a null from indexColumnName compares
                        // false and nothing is rebuilt. sqlite_autoindex_<table>_1 is the name
                        // SQLite gives the first index it creates for a UNIQUE or PRIMARY KEY
                        // constraint on that table.
                        recreateTable(new TransportRecipient(), true, true);
                        // The index is added after the rebuild so it is built on the new table.
                        addIndex(new TransportRecipient(), true, "fromLocationId", "locationSyncId");
                    }
                }
            },

            // 80
            new Migration() {
                @Override
                protected void execute() {
                    // The withdrawal, disease and remark columns and organic on locations are all
                    // added without guards.
                    addColumn(new DrugAdministration(), "withdrawalPeriod");
                    addColumn(new DrugAdministration(), "pigDiseaseId");
                    addColumn(new PigDisease(), "finishRemark");

                    addColumn(new CustomerLocation(), "organic");
                }
            },
    };
}
