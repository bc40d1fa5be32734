/*
 * Builds the app's dependency graph. Builder.build makes one component, and its initialize step
 * wires providers for the OkHttpClient, Gson, ApiService, eight repositories and eight view
 * models, plus one subcomponent-factory provider per screen class. MainApp, and each activity once
 * injected, receives a DispatchingAndroidInjector built from a 51-entry map that links each screen
 * class to its factory provider. When that dispatcher meets a screen, it gets a factory and
 * creates a subcomponent. That subcomponent's inject hands the screen a new ViewModelFactory over
 * the eight view-model providers; activities also get a new dispatcher of their own, while
 * fragments get only the factory. initialize must finish before any inject runs, because every map
 * and factory reads the provider fields it assigns.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.ralraria.huiyun.refactor.app.MainApp;
import com.ralraria.huiyun.refactor.di.module.ViewModelFactory;
import com.ralraria.huiyun.refactor.module.http.ApiService;
import com.ralraria.huiyun.refactor.module.viewmodel.AppVM;
import com.ralraria.huiyun.refactor.module.viewmodel.AttendanceVM;
import com.ralraria.huiyun.refactor.module.viewmodel.AuditVM;
import com.ralraria.huiyun.refactor.module.viewmodel.NotificationVM;
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM;
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM;
import com.ralraria.huiyun.refactor.module.viewmodel.VideoVM;
import com.ralraria.huiyun.refactor.module.viewmodel.WorkVM;
import com.ralraria.huiyun.refactor.pages.activities.HomeActivity;
import com.ralraria.huiyun.refactor.pages.activities.PrincipalWorkPromptActivity;
import com.ralraria.huiyun.refactor.pages.activities.TeacherWorkPromptActivity;
import com.ralraria.huiyun.refactor.pages.activities.attendance.AttendanceListActivity;
import com.ralraria.huiyun.refactor.pages.activities.attendance.AttendanceManageActivity;
import com.ralraria.huiyun.refactor.pages.activities.attendance.ControlAttendanceActivity;
import com.ralraria.huiyun.refactor.pages.activities.attendance.StudentAttendanceFragment;
import com.ralraria.huiyun.refactor.pages.activities.attendance.TeacherAttendanceActivity;
import com.ralraria.huiyun.refactor.pages.activities.attendance.TeacherAttendanceFragment;
import com.ralraria.huiyun.refactor.pages.activities.attendance.TeacherAttendanceFragment2;
import com.ralraria.huiyun.refactor.pages.activities.login.ApplyForActivity;
import com.ralraria.huiyun.refactor.pages.activities.login.AttendSchoolActivity;
import com.ralraria.huiyun.refactor.pages.activities.login.LoginActivity;
import com.ralraria.huiyun.refactor.pages.activities.login.PasswordActivity;
import com.ralraria.huiyun.refactor.pages.activities.login.RegisterActivity;
import com.ralraria.huiyun.refactor.pages.activities.login.RetrieveActivity;
import com.ralraria.huiyun.refactor.pages.activities.login.SplashActivity;
import com.ralraria.huiyun.refactor.pages.activities.login.VerificationActivity;
import com.ralraria.huiyun.refactor.pages.activities.notification.NotificationDetailActivity;
import com.ralraria.huiyun.refactor.pages.activities.notification.NotificationListActivity;
import com.ralraria.huiyun.refactor.pages.activities.notification.NotificationManagerActivity;
import com.ralraria.huiyun.refactor.pages.activities.notification.PublishActivity;
import com.ralraria.huiyun.refactor.pages.activities.other.BrowserActivity;
import com.ralraria.huiyun.refactor.pages.activities.other.DeviceManageActivity;
import com.ralraria.huiyun.refactor.pages.activities.other.FeedbackActivity;
import com.ralraria.huiyun.refactor.pages.activities.other.ManageReviewActivity;
import com.ralraria.huiyun.refactor.pages.activities.other.OrderListActivity;
import com.ralraria.huiyun.refactor.pages.activities.other.ProfileActivity;
import com.ralraria.huiyun.refactor.pages.activities.other.ReviewActionActivity;
import com.ralraria.huiyun.refactor.pages.activities.other.ServiceActivity;
import com.ralraria.huiyun.refactor.pages.activities.video.AudienceListClassFragment;
import com.ralraria.huiyun.refactor.pages.activities.video.AudienceListFragment;
import com.ralraria.huiyun.refactor.pages.activities.video.AudienceManageActivity;
import com.ralraria.huiyun.refactor.pages.activities.video.AudienceManageClassActivity;
import com.ralraria.huiyun.refactor.pages.activities.video.ChangeClassActivity;
import com.ralraria.huiyun.refactor.pages.activities.video.FullScreenVideoActivity;
import com.ralraria.huiyun.refactor.pages.activities.video.PlayVideoActivity;
import com.ralraria.huiyun.refactor.pages.activities.video.PlayVideoActivityV2;
import com.ralraria.huiyun.refactor.pages.activities.video.VideoListActivity;
import com.ralraria.huiyun.refactor.pages.fragments.ApplyListFragment;
import com.ralraria.huiyun.refactor.pages.fragments.AttendSchoolFragment;
import com.ralraria.huiyun.refactor.pages.fragments.HomeParentFragment;
import com.ralraria.huiyun.refactor.pages.fragments.HomePresidentFragment;
import com.ralraria.huiyun.refactor.pages.fragments.HomeTeacherFragment;
import com.ralraria.huiyun.refactor.pages.fragments.PlayVideoFragment;
import com.ralraria.huiyun.refactor.pages.fragments.PlayVideoFragmentV2;
import com.ralraria.huiyun.refactor.pages.fragments.ProfileFragment;
import com.ralraria.huiyun.refactor.pages.fragments.ReviewApplicationFragment;
import com.ralraria.huiyun.refactor.pages.fragments.TodoReviewFragment;
import com.ralraria.huiyun.refactor.widget.CameraActivity;
import com.ralraria.huiyun.wxapi.WXPayEntryActivity;

import dagger.android.DispatchingAndroidInjector;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import injection.ApiServiceModule;
import injection.ApplyForActivitySubcomponent;
import injection.AppModule;
import injection.AttendSchoolActivitySubcomponent;
import injection.AttendSchoolFragmentSubcomponent;
import injection.ApplyListFragmentSubcomponent;
import injection.AttendanceListActivitySubcomponent;
import injection.AttendanceManageActivitySubcomponent;
import injection.AudienceListClassFragmentSubcomponent;
import injection.AudienceListFragmentSubcomponent;
import injection.AudienceManageActivitySubcomponent;
import injection.AudienceManageClassActivitySubcomponent;
import injection.BrowserActivitySubcomponent;
import injection.CameraActivitySubcomponent;
import injection.ChangeClassActivitySubcomponent;
import injection.ControlAttendanceActivitySubcomponent;
import injection.DeviceManageActivitySubcomponent;
import injection.FeedbackActivitySubcomponent;
import injection.FullScreenVideoActivitySubcomponent;
import injection.GsonModule;
import injection.HomeActivitySubcomponent;
import injection.HomeParentFragmentSubcomponent;
import injection.HomePresidentFragmentSubcomponent;
import injection.HomeTeacherFragmentSubcomponent;
import injection.LoginActivitySubcomponent;
import injection.ManageReviewActivitySubcomponent;
import injection.NotificationDetailActivitySubcomponent;
import injection.NotificationListActivitySubcomponent;
import injection.NotificationManagerActivitySubcomponent;
import injection.OkHttpModule;
import injection.OrderListActivitySubcomponent;
import injection.PasswordActivitySubcomponent;
import injection.PlayVideoActivitySubcomponent;
import injection.PlayVideoActivityV2Subcomponent;
import injection.PlayVideoFragmentSubcomponent;
import injection.PlayVideoFragmentV2Subcomponent;
import injection.PrincipalWorkPromptActivitySubcomponent;
import injection.ProfileActivitySubcomponent;
import injection.ProfileFragmentSubcomponent;
import injection.PublishActivitySubcomponent;
import injection.RegisterActivitySubcomponent;
import injection.ReviewActionActivitySubcomponent;
import injection.ReviewApplicationFragmentSubcomponent;
import injection.RetrieveActivitySubcomponent;
import injection.ServiceActivitySubcomponent;
import injection.SplashActivitySubcomponent;
import injection.StudentAttendanceFragmentSubcomponent;
import injection.TeacherAttendanceActivitySubcomponent;
import injection.TeacherAttendanceFragmentSubcomponent;
import injection.TeacherAttendanceFragment2Subcomponent;
import injection.TeacherWorkPromptActivitySubcomponent;
import injection.TodoReviewFragmentSubcomponent;
import injection.VerificationActivitySubcomponent;
import injection.VideoListActivitySubcomponent;
import injection.WXPayEntryActivitySubcomponent;

import app.network.AttendanceRepo;
import repository.AttendanceRepoFactory;
import app.network.AuditRepo;
import repository.AuditRepoFactory;
import app.network.ClassRepository;
import repository.ClassRepositoryFactory;
import app.network.NotificationRepository;
import repository.NotificationRepositoryFactory;
import repository.SourceRepository;
import repository.SourceRepositoryFactory;
import app.network.SystemRepository;
import repository.SystemRepositoryFactory;
import app.network.UserRepository;
import repository.UserRepositoryFactory;
import app.network.WorkPromptRepository;
import repository.WorkPromptRepositoryFactory;

/**
 * Each DaggerAppComponent keeps its own provider fields. Two components from separate build calls
 * therefore hold separate DoubleCheck wrappers, and so separate cached client, Gson and ApiService
 * instances. inject(MainApp) is the one public injection method on the component.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each of the 51 subcomponent-factory provider fields stays null until initialize assigns it
   * from the constructor. These fields are read only by activityInjectorMap, under the screen
   * class whose instances their factory accepts.
   */
  private Provider<HomeActivitySubcomponent.Factory> homeActivityFactory;

  private Provider<PrincipalWorkPromptActivitySubcomponent.Factory>
      principalWorkPromptActivityFactory;

  private Provider<TeacherWorkPromptActivitySubcomponent.Factory>
      teacherWorkPromptActivityFactory;

  private Provider<SplashActivitySubcomponent.Factory> splashActivityFactory;

  private Provider<LoginActivitySubcomponent.Factory> loginActivityFactory;

  private Provider<RegisterActivitySubcomponent.Factory> registerActivityFactory;

  private Provider<PasswordActivitySubcomponent.Factory> passwordActivityFactory;

  private Provider<RetrieveActivitySubcomponent.Factory> retrieveActivityFactory;

  private Provider<VerificationActivitySubcomponent.Factory>
      verificationActivityFactory;

  private Provider<ApplyForActivitySubcomponent.Factory> applyForActivityFactory;

  private Provider<AttendSchoolActivitySubcomponent.Factory>
      attendSchoolActivityFactory;

  private Provider<NotificationListActivitySubcomponent.Factory>
      notificationListActivityFactory;

  private Provider<VideoListActivitySubcomponent.Factory> videoListActivityFactory;

  /**
   * PlayVideoActivity and PlayVideoActivityV2 get separate providers and separate map keys.
   * Because the dispatcher matches the exact runtime class, neither entry serves an instance of
   * the other class.
   */
  private Provider<PlayVideoActivitySubcomponent.Factory> playVideoActivityFactory;

  private Provider<PlayVideoActivityV2Subcomponent.Factory>
      playVideoActivityV2Factory;

  private Provider<ManageReviewActivitySubcomponent.Factory>
      manageReviewActivityFactory;

  private Provider<ReviewActionActivitySubcomponent.Factory>
      reviewActionActivityFactory;

  private Provider<ServiceActivitySubcomponent.Factory> serviceActivityFactory;

  private Provider<DeviceManageActivitySubcomponent.Factory>
      deviceManageActivityFactory;

  private Provider<ProfileActivitySubcomponent.Factory> profileActivityFactory;

  private Provider<OrderListActivitySubcomponent.Factory> orderListActivityFactory;

  private Provider<ChangeClassActivitySubcomponent.Factory>
      changeClassActivityFactory;

  /**
   * Keyed under WXPayEntryActivity.class, the one activity here imported from outside the refactor
   * package tree. It is still injected exactly like the others, so it too receives a
   * ViewModelFactory and a dispatcher.
   */
  private Provider<WXPayEntryActivitySubcomponent.Factory>
      wxPayEntryActivityFactory;

  private Provider<BrowserActivitySubcomponent.Factory> browserActivityFactory;

  private Provider<AttendanceManageActivitySubcomponent.Factory>
      attendanceManageActivityFactory;

  private Provider<AttendanceListActivitySubcomponent.Factory>
      attendanceListActivityFactory;

  private Provider<TeacherAttendanceActivitySubcomponent.Factory>
      teacherAttendanceActivityFactory;

  private Provider<ControlAttendanceActivitySubcomponent.Factory>
      controlAttendanceActivityFactory;

  /**
   * CameraActivity is imported from the widget package rather than pages, yet it is keyed and
   * injected the same way as the page activities.
   */
  private Provider<CameraActivitySubcomponent.Factory> cameraActivityFactory;

  private Provider<AudienceManageActivitySubcomponent.Factory>
      audienceManageActivityFactory;

  private Provider<AudienceManageClassActivitySubcomponent.Factory>
      audienceManageClassActivityFactory;

  private Provider<FeedbackActivitySubcomponent.Factory> feedbackActivityFactory;

  private Provider<NotificationManagerActivitySubcomponent.Factory>
      notificationManagerActivityFactory;

  private Provider<PublishActivitySubcomponent.Factory> publishActivityFactory;

  private Provider<NotificationDetailActivitySubcomponent.Factory>
      notificationDetailActivityFactory;

  private Provider<FullScreenVideoActivitySubcomponent.Factory>
      fullScreenVideoActivityFactory;

  /**
   * This provider and every one below it serve the 15 fragment classes. They sit in the same map
   * as the activity providers, so one dispatcher covers both kinds, but their subcomponents set
   * only a ViewModelFactory.
   */
  private Provider<HomeTeacherFragmentSubcomponent.Factory> homeTeacherFragmentFactory;

  private Provider<HomeParentFragmentSubcomponent.Factory> homeParentFragmentFactory;

  private Provider<HomePresidentFragmentSubcomponent.Factory>
      homePresidentFragmentFactory;

  private Provider<ProfileFragmentSubcomponent.Factory> profileFragmentFactory;

  private Provider<PlayVideoFragmentSubcomponent.Factory> playVideoFragmentFactory;

  private Provider<PlayVideoFragmentV2Subcomponent.Factory>
      playVideoFragmentV2Factory;

  private Provider<ReviewApplicationFragmentSubcomponent.Factory>
      reviewApplicationFragmentFactory;

  private Provider<TodoReviewFragmentSubcomponent.Factory> todoReviewFragmentFactory;

  private Provider<AttendSchoolFragmentSubcomponent.Factory>
      attendSchoolFragmentFactory;

  private Provider<ApplyListFragmentSubcomponent.Factory> applyListFragmentFactory;

  /**
   * StudentAttendanceFragment is imported from the activities.attendance package, but it is paired
   * with a fragment-style subcomponent that goes through BaseFragmentInjector.
   */
  private Provider<StudentAttendanceFragmentSubcomponent.Factory>
      studentAttendanceFragmentFactory;

  private Provider<TeacherAttendanceFragmentSubcomponent.Factory>
      teacherAttendanceFragmentFactory;

  /**
   * TeacherAttendanceFragment2 has its own key and provider, distinct from
   * TeacherAttendanceFragment. The exact-class lookup keeps each instance on its own subcomponent
   * type.
   */
  private Provider<TeacherAttendanceFragment2Subcomponent.Factory>
      teacherAttendanceFragment2Factory;

  private Provider<AudienceListFragmentSubcomponent.Factory>
      audienceListFragmentFactory;

  private Provider<AudienceListClassFragmentSubcomponent.Factory>
      audienceListClassFragmentFactory;

  /**
   * initialize sets this to a DoubleCheck wrapper. The first get() runs the module's provider, and
   * every later get() on this component returns that same OkHttpClient.
   */
  private Provider<OkHttpClient> okHttpClient;
  /**
   * Cached the same way as okHttpClient, so building ApiService and any other get() on this
   * component see one Gson instance.
   */
  private Provider<com.google.gson.Gson> gson;
  /**
   * Cached ApiService built from the two cached providers above. All eight repository providers
   * are created over this same field.
   */
  private Provider<ApiService> apiService;
  /**
   * It feeds AppVM only.
   */
  private Provider<SystemRepository> systemRepository;
  /**
   * AppVM provider built over systemRepository. Like every view-model field here, it is read only
   * by viewModelMap, under its own class key.
   */
  private Provider<AppVM> appVM;
  /**
   * SourceRepository provider over apiService. Its only reader in this class is the sourceVM
   * provider.
   */
  private Provider<SourceRepository> sourceApi;
  private Provider<SourceVM> sourceVM;
  /**
   * UserRepository provider over apiService, read only when building userVM.
   */
  private Provider<UserRepository> userApi;
  private Provider<UserVM> userVM;
  /**
   * NotificationRepository provider over apiService, read only when building notificationVM.
   */
  private Provider<NotificationRepository> notificationApi;
  private Provider<NotificationVM> notificationVM;
  /**
   * Holds a ClassRepository provider built over apiService. VideoVM is the view model created from
   * it.
   */
  private Provider<ClassRepository> videoApi;
  private Provider<VideoVM> videoVM;
  /**
   * WorkPromptRepository provider over apiService, feeding workVM.
   */
  private Provider<WorkPromptRepository> workApi;
  private Provider<WorkVM> workVM;
  /**
   * AuditRepo provider over apiService, feeding auditVM.
   */
  private Provider<AuditRepo> auditApi;
  private Provider<AuditVM> auditVM;
  /**
   * AttendanceRepo provider over apiService, feeding attendanceVM. This is the last of the eight
   * repository and view-model pairs.
   */
  private Provider<AttendanceRepo> attendanceApi;
  private Provider<AttendanceVM> attendanceVM;

  /**
   * Private, so a component can come only from Builder.build. Calling initialize here assigns
   * every provider field before the component is returned, and so before inject or either map
   * method can read one.
   */
  private DaggerAppComponent(AppModule appModuleParam) {

    initialize(appModuleParam);
  }

  /**
   * Returns a fresh Builder. The caller supplies nothing, because build creates the AppModule
   * itself when none is held.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new dispatcher on every call, from a freshly built 51-entry activityInjectorMap and
   * an empty string-keyed map. The dispatcher looks up the exact runtime class of the object to
   * inject and gets a factory from that provider. It then creates the subcomponent from the object
   * and calls its inject. For a class with no entry, maybeInject returns false and inject throws
   * IllegalArgumentException. Example: handed a LoginActivity, it finds loginActivityFactory and
   * ends in injectLoginActivity.
   */
  private DispatchingAndroidInjector<Object> activityInjector() {
    return dagger.android.DispatchingAndroidInjector_Factory.newInstance(activityInjectorMap(),
        Collections.emptyMap());
  }

  /**
   * Assigns every provider field in dependency order. First come the 51 subcomponent-factory
   * providers, which need nothing, then okHttpClient and gson, then apiService over those two,
   * then each repository over apiService and each view model over its repository. Each create call
   * takes the field's current value, so moving a line above the assignment it reads would pass
   * null instead of a provider. appModuleParam goes only to the three network-module calls.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    // get() returns a new factory object on every call and caches nothing, so each time a
    // dispatcher meets a HomeActivity it builds a fresh factory and a fresh subcomponent. Every
    // subcomponent-factory provider in this method works the same way.
    this.homeActivityFactory =
        new Provider<HomeActivitySubcomponent.Factory>() {
          @Override
          public HomeActivitySubcomponent.Factory get() {
            return new HomeActivitySubcomponentFactory();
          }
        };
    // Reached when a dispatcher meets a PrincipalWorkPromptActivity. The factory it returns is the
    // only way PrincipalWorkPromptActivitySubcomponentImpl gets constructed in this class.
    this.principalWorkPromptActivityFactory =
        new Provider<PrincipalWorkPromptActivitySubcomponent.Factory>() {
          @Override
          public PrincipalWorkPromptActivitySubcomponent.Factory get() {
            return new PrincipalWorkPromptActivitySubcomponentFactory();
          }
        };
    // Serves TeacherWorkPromptActivity.class. It is a separate key from
    // PrincipalWorkPromptActivity, so each work-prompt screen resolves to its own subcomponent
    // type.
    this.teacherWorkPromptActivityFactory =
        new Provider<TeacherWorkPromptActivitySubcomponent.Factory>() {
          @Override
          public TeacherWorkPromptActivitySubcomponent.Factory get() {
            return new TeacherWorkPromptActivitySubcomponentFactory();
          }
        };
    // Serves SplashActivity.class. The subcomponent it leads to hands the splash screen both a
    // ViewModelFactory and a new dispatcher.
    this.splashActivityFactory =
        new Provider<SplashActivitySubcomponent.Factory>() {
          @Override
          public SplashActivitySubcomponent.Factory get() {
            return new SplashActivitySubcomponentFactory();
          }
        };
    // Serves LoginActivity.class. The path runs from the dispatcher lookup to
    // loginActivityFactory.get(), then LoginActivitySubcomponentFactory.create, then
    // LoginActivitySubcomponentImpl.inject.
    this.loginActivityFactory =
        new Provider<LoginActivitySubcomponent.Factory>() {
          @Override
          public LoginActivitySubcomponent.Factory get() {
            return new LoginActivitySubcomponentFactory();
          }
        };
    // Serves RegisterActivity.class. A subclass of RegisterActivity with no key of its own would
    // not match here, because lookup uses the exact class.
    this.registerActivityFactory =
        new Provider<RegisterActivitySubcomponent.Factory>() {
          @Override
          public RegisterActivitySubcomponent.Factory get() {
            return new RegisterActivitySubcomponentFactory();
          }
        };
    // Serves PasswordActivity.class, leading to PasswordActivitySubcomponentImpl and its two-step
    // injection.
    this.passwordActivityFactory =
        new Provider<PasswordActivitySubcomponent.Factory>() {
          @Override
          public PasswordActivitySubcomponent.Factory get() {
            return new PasswordActivitySubcomponentFactory();
          }
        };
    // Serves RetrieveActivity.class. The dispatcher calls get() once per injection, not once per
    // component, so a new factory appears each time.
    this.retrieveActivityFactory =
        new Provider<RetrieveActivitySubcomponent.Factory>() {
          @Override
          public RetrieveActivitySubcomponent.Factory get() {
            return new RetrieveActivitySubcomponentFactory();
          }
        };
    // Serves VerificationActivity.class through VerificationActivitySubcomponentFactory.
    this.verificationActivityFactory =
        new Provider<VerificationActivitySubcomponent.Factory>() {
          @Override
          public VerificationActivitySubcomponent.Factory get() {
            return new VerificationActivitySubcomponentFactory();
          }
        };
    // Serves ApplyForActivity.class. This key is distinct from ApplyListFragment.class, whose
    // provider sits among the fragment entries.
    this.applyForActivityFactory =
        new Provider<ApplyForActivitySubcomponent.Factory>() {
          @Override
          public ApplyForActivitySubcomponent.Factory get() {
            return new ApplyForActivitySubcomponentFactory();
          }
        };
    // Serves AttendSchoolActivity.class. AttendSchoolFragment has a separate fragment-side
    // provider, and an activity instance never resolves to it.
    this.attendSchoolActivityFactory =
        new Provider<AttendSchoolActivitySubcomponent.Factory>() {
          @Override
          public AttendSchoolActivitySubcomponent.Factory get() {
            return new AttendSchoolActivitySubcomponentFactory();
          }
        };
    // Serves NotificationListActivity.class. It is one of four activity keys from the notification
    // package, with NotificationManagerActivity, PublishActivity and NotificationDetailActivity.
    this.notificationListActivityFactory =
        new Provider<NotificationListActivitySubcomponent.Factory>() {
          @Override
          public NotificationListActivitySubcomponent.Factory get() {
            return new NotificationListActivitySubcomponentFactory();
          }
        };
    // Serves VideoListActivity.class, one of the video-package screens registered here.
    this.videoListActivityFactory =
        new Provider<VideoListActivitySubcomponent.Factory>() {
          @Override
          public VideoListActivitySubcomponent.Factory get() {
            return new VideoListActivitySubcomponentFactory();
          }
        };
    // Serves PlayVideoActivity.class only. PlayVideoActivityV2 is served by the next provider.
    this.playVideoActivityFactory =
        new Provider<PlayVideoActivitySubcomponent.Factory>() {
          @Override
          public PlayVideoActivitySubcomponent.Factory get() {
            return new PlayVideoActivitySubcomponentFactory();
          }
        };
    // Serves PlayVideoActivityV2.class. The map pairs it with
    // PlayVideoActivityV2SubcomponentFactory, not with the PlayVideoActivity factory.
    this.playVideoActivityV2Factory =
        new Provider<PlayVideoActivityV2Subcomponent.Factory>() {
          @Override
          public PlayVideoActivityV2Subcomponent.Factory get() {
            return new PlayVideoActivityV2SubcomponentFactory();
          }
        };
    // Serves ManageReviewActivity.class through its own factory and subcomponent.
    this.manageReviewActivityFactory =
        new Provider<ManageReviewActivitySubcomponent.Factory>() {
          @Override
          public ManageReviewActivitySubcomponent.Factory get() {
            return new ManageReviewActivitySubcomponentFactory();
          }
        };
    // Serves ReviewActionActivity.class through ReviewActionActivitySubcomponentFactory.
    this.reviewActionActivityFactory =
        new Provider<ReviewActionActivitySubcomponent.Factory>() {
          @Override
          public ReviewActionActivitySubcomponent.Factory get() {
            return new ReviewActionActivitySubcomponentFactory();
          }
        };
    // Serves ServiceActivity.class through ServiceActivitySubcomponentFactory.
    this.serviceActivityFactory =
        new Provider<ServiceActivitySubcomponent.Factory>() {
          @Override
          public ServiceActivitySubcomponent.Factory get() {
            return new ServiceActivitySubcomponentFactory();
          }
        };
    // Serves DeviceManageActivity.class through DeviceManageActivitySubcomponentFactory.
    this.deviceManageActivityFactory =
        new Provider<DeviceManageActivitySubcomponent.Factory>() {
          @Override
          public DeviceManageActivitySubcomponent.Factory get() {
            return new DeviceManageActivitySubcomponentFactory();
          }
        };
    // Serves ProfileActivity.class. ProfileFragment.class is a separate key further down, with
    // fragment-style injection.
    this.profileActivityFactory =
        new Provider<ProfileActivitySubcomponent.Factory>() {
          @Override
          public ProfileActivitySubcomponent.Factory get() {
            return new ProfileActivitySubcomponentFactory();
          }
        };
    // Serves OrderListActivity.class through OrderListActivitySubcomponentFactory.
    this.orderListActivityFactory =
        new Provider<OrderListActivitySubcomponent.Factory>() {
          @Override
          public OrderListActivitySubcomponent.Factory get() {
            return new OrderListActivitySubcomponentFactory();
          }
        };
    // Serves ChangeClassActivity.class, which is imported from the video package.
    this.changeClassActivityFactory =
        new Provider<ChangeClassActivitySubcomponent.Factory>() {
          @Override
          public ChangeClassActivitySubcomponent.Factory get() {
            return new ChangeClassActivitySubcomponentFactory();
          }
        };
    // Serves WXPayEntryActivity.class through WXPayEntryActivitySubcomponentFactory.
    this.wxPayEntryActivityFactory =
        new Provider<WXPayEntryActivitySubcomponent.Factory>() {
          @Override
          public WXPayEntryActivitySubcomponent.Factory get() {
            return new WXPayEntryActivitySubcomponentFactory();
          }
        };
    // Serves BrowserActivity.class through BrowserActivitySubcomponentFactory.
    this.browserActivityFactory =
        new Provider<BrowserActivitySubcomponent.Factory>() {
          @Override
          public BrowserActivitySubcomponent.Factory get() {
            return new BrowserActivitySubcomponentFactory();
          }
        };
    // Serves AttendanceManageActivity.class. It is the first of four attendance activity keys,
    // with AttendanceListActivity, TeacherAttendanceActivity and ControlAttendanceActivity.
    this.attendanceManageActivityFactory =
        new Provider<AttendanceManageActivitySubcomponent.Factory>() {
          @Override
          public AttendanceManageActivitySubcomponent.Factory get() {
            return new AttendanceManageActivitySubcomponentFactory();
          }
        };
    // Serves AttendanceListActivity.class through its own factory.
    this.attendanceListActivityFactory =
        new Provider<AttendanceListActivitySubcomponent.Factory>() {
          @Override
          public AttendanceListActivitySubcomponent.Factory get() {
            return new AttendanceListActivitySubcomponentFactory();
          }
        };
    // Serves TeacherAttendanceActivity.class. TeacherAttendanceFragment and
    // TeacherAttendanceFragment2 have providers of their own.
    this.teacherAttendanceActivityFactory =
        new Provider<TeacherAttendanceActivitySubcomponent.Factory>() {
          @Override
          public TeacherAttendanceActivitySubcomponent.Factory get() {
            return new TeacherAttendanceActivitySubcomponentFactory();
          }
        };
    // Serves ControlAttendanceActivity.class through ControlAttendanceActivitySubcomponentFactory.
    this.controlAttendanceActivityFactory =
        new Provider<ControlAttendanceActivitySubcomponent.Factory>() {
          @Override
          public ControlAttendanceActivitySubcomponent.Factory get() {
            return new ControlAttendanceActivitySubcomponentFactory();
          }
        };
    // Serves CameraActivity.class through CameraActivitySubcomponentFactory.
    this.cameraActivityFactory =
        new Provider<CameraActivitySubcomponent.Factory>() {
          @Override
          public CameraActivitySubcomponent.Factory get() {
            return new CameraActivitySubcomponentFactory();
          }
        };
    // Serves AudienceManageActivity.class. AudienceManageClassActivity is a separate key with its
    // own provider.
    this.audienceManageActivityFactory =
        new Provider<AudienceManageActivitySubcomponent.Factory>() {
          @Override
          public AudienceManageActivitySubcomponent.Factory get() {
            return new AudienceManageActivitySubcomponentFactory();
          }
        };
    // Serves AudienceManageClassActivity.class through its own factory.
    this.audienceManageClassActivityFactory =
        new Provider<AudienceManageClassActivitySubcomponent.Factory>() {
          @Override
          public AudienceManageClassActivitySubcomponent.Factory get() {
            return new AudienceManageClassActivitySubcomponentFactory();
          }
        };
    // Serves FeedbackActivity.class through FeedbackActivitySubcomponentFactory.
    this.feedbackActivityFactory =
        new Provider<FeedbackActivitySubcomponent.Factory>() {
          @Override
          public FeedbackActivitySubcomponent.Factory get() {
            return new FeedbackActivitySubcomponentFactory();
          }
        };
    // Serves NotificationManagerActivity.class through its own factory.
    this.notificationManagerActivityFactory =
        new Provider<NotificationManagerActivitySubcomponent.Factory>() {
          @Override
          public NotificationManagerActivitySubcomponent.Factory get() {
            return new NotificationManagerActivitySubcomponentFactory();
          }
        };
    // Serves PublishActivity.class through PublishActivitySubcomponentFactory.
    this.publishActivityFactory =
        new Provider<PublishActivitySubcomponent.Factory>() {
          @Override
          public PublishActivitySubcomponent.Factory get() {
            return new PublishActivitySubcomponentFactory();
          }
        };
    // Serves NotificationDetailActivity.class through its own factory.
    this.notificationDetailActivityFactory =
        new Provider<NotificationDetailActivitySubcomponent.Factory>() {
          @Override
          public NotificationDetailActivitySubcomponent.Factory get() {
            return new NotificationDetailActivitySubcomponentFactory();
          }
        };
    // Serves FullScreenVideoActivity.class. It is the last of the 36 activity providers; the
    // fragment providers follow.
    this.fullScreenVideoActivityFactory =
        new Provider<FullScreenVideoActivitySubcomponent.Factory>() {
          @Override
          public FullScreenVideoActivitySubcomponent.Factory get() {
            return new FullScreenVideoActivitySubcomponentFactory();
          }
        };
    // Serves HomeTeacherFragment.class, the first fragment key. The subcomponent behind it skips
    // the dispatcher step that the activity subcomponents take.
    this.homeTeacherFragmentFactory =
        new Provider<HomeTeacherFragmentSubcomponent.Factory>() {
          @Override
          public HomeTeacherFragmentSubcomponent.Factory get() {
            return new HomeTeacherFragmentSubcomponentFactory();
          }
        };
    // Serves HomeParentFragment.class through HomeParentFragmentSubcomponentFactory.
    this.homeParentFragmentFactory =
        new Provider<HomeParentFragmentSubcomponent.Factory>() {
          @Override
          public HomeParentFragmentSubcomponent.Factory get() {
            return new HomeParentFragmentSubcomponentFactory();
          }
        };
    // Serves HomePresidentFragment.class through HomePresidentFragmentSubcomponentFactory.
    this.homePresidentFragmentFactory =
        new Provider<HomePresidentFragmentSubcomponent.Factory>() {
          @Override
          public HomePresidentFragmentSubcomponent.Factory get() {
            return new HomePresidentFragmentSubcomponentFactory();
          }
        };
    // Serves ProfileFragment.class. It is separate from ProfileActivity.class, so each resolves to
    // its own subcomponent.
    this.profileFragmentFactory =
        new Provider<ProfileFragmentSubcomponent.Factory>() {
          @Override
          public ProfileFragmentSubcomponent.Factory get() {
            return new ProfileFragmentSubcomponentFactory();
          }
        };
    // Serves PlayVideoFragment.class through its own factory.
    this.playVideoFragmentFactory =
        new Provider<PlayVideoFragmentSubcomponent.Factory>() {
          @Override
          public PlayVideoFragmentSubcomponent.Factory get() {
            return new PlayVideoFragmentSubcomponentFactory();
          }
        };
    // Serves PlayVideoFragmentV2.class, kept apart from PlayVideoFragment by the exact-class key.
    this.playVideoFragmentV2Factory =
        new Provider<PlayVideoFragmentV2Subcomponent.Factory>() {
          @Override
          public PlayVideoFragmentV2Subcomponent.Factory get() {
            return new PlayVideoFragmentV2SubcomponentFactory();
          }
        };
    // Serves ReviewApplicationFragment.class through its own factory.
    this.reviewApplicationFragmentFactory =
        new Provider<ReviewApplicationFragmentSubcomponent.Factory>() {
          @Override
          public ReviewApplicationFragmentSubcomponent.Factory get() {
            return new ReviewApplicationFragmentSubcomponentFactory();
          }
        };
    this.todoReviewFragmentFactory =
        new Provider<TodoReviewFragmentSubcomponent.Factory>() {
          @Override
          public TodoReviewFragmentSubcomponent.Factory get() {
            return new TodoReviewFragmentSubcomponentFactory();
          }
        };
    // Serves AttendSchoolFragment.class, the fragment counterpart key to
    // AttendSchoolActivity.class.
    this.attendSchoolFragmentFactory =
        new Provider<AttendSchoolFragmentSubcomponent.Factory>() {
          @Override
          public AttendSchoolFragmentSubcomponent.Factory get() {
            return new AttendSchoolFragmentSubcomponentFactory();
          }
        };
    // Serves ApplyListFragment.class through ApplyListFragmentSubcomponentFactory.
    this.applyListFragmentFactory =
        new Provider<ApplyListFragmentSubcomponent.Factory>() {
          @Override
          public ApplyListFragmentSubcomponent.Factory get() {
            return new ApplyListFragmentSubcomponentFactory();
          }
        };
    // Serves StudentAttendanceFragment.class through its own factory.
    this.studentAttendanceFragmentFactory =
        new Provider<StudentAttendanceFragmentSubcomponent.Factory>() {
          @Override
          public StudentAttendanceFragmentSubcomponent.Factory get() {
            return new StudentAttendanceFragmentSubcomponentFactory();
          }
        };
    // Serves TeacherAttendanceFragment.class through its own factory.
    this.teacherAttendanceFragmentFactory =
        new Provider<TeacherAttendanceFragmentSubcomponent.Factory>() {
          @Override
          public TeacherAttendanceFragmentSubcomponent.Factory get() {
            return new TeacherAttendanceFragmentSubcomponentFactory();
          }
        };
    // Serves TeacherAttendanceFragment2.class, a key separate from
    // TeacherAttendanceFragment.class.
    this.teacherAttendanceFragment2Factory =
        new Provider<TeacherAttendanceFragment2Subcomponent.Factory>() {
          @Override
          public TeacherAttendanceFragment2Subcomponent.Factory get() {
            return new TeacherAttendanceFragment2SubcomponentFactory();
          }
        };
    // Serves AudienceListFragment.class through AudienceListFragmentSubcomponentFactory.
    this.audienceListFragmentFactory =
        new Provider<AudienceListFragmentSubcomponent.Factory>() {
          @Override
          public AudienceListFragmentSubcomponent.Factory get() {
            return new AudienceListFragmentSubcomponentFactory();
          }
        };
    // Serves AudienceListClassFragment.class, the last fragment key, which brings the total to 51.
    this.audienceListClassFragmentFactory =
        new Provider<AudienceListClassFragmentSubcomponent.Factory>() {
          @Override
          public AudienceListClassFragmentSubcomponent.Factory get() {
            return new AudienceListClassFragmentSubcomponentFactory();
          }
        };
    // The module call yields a provider, and DoubleCheck.provider wraps it with synchronized
    // double-checked locking. The client is therefore built at most once per component, on the
    // first get().
    this.okHttpClient =
        dagger.internal.DoubleCheck.provider(OkHttpModule.provideOkHttpClient(appModuleParam));
    // Same DoubleCheck wrapping for Gson. This line must stay above apiService, which takes this
    // field as an argument.
    this.gson = dagger.internal.DoubleCheck.provider(GsonModule.provideGson(appModuleParam));
    // Takes the okHttpClient and gson fields as arguments, so those two assignments must come
    // first. Because of the DoubleCheck wrapper, every repository factory below is handed this
    // same cached ApiService provider.
    this.apiService =
        dagger.internal.DoubleCheck.provider(ApiServiceModule.provideApiService(appModuleParam,
            okHttpClient, gson));
    // systemRepository holds the SystemRepository provider that AppVM is built from. The
    // repository and ViewModel providers from here down are not wrapped in DoubleCheck, so whether
    // a get() reuses an instance is left to each factory.
    this.systemRepository = SystemRepositoryFactory.create(apiService);
    this.appVM = com.ralraria.huiyun.refactor.module.viewmodel.AppVMFactory.create(systemRepository);
    // Each of the seven pairs from here down follows the systemRepository/appVM pattern: a
    // repository provider over apiService, then a view-model provider over that repository.
    this.sourceApi = SourceRepositoryFactory.create(apiService);
    this.sourceVM = com.ralraria.huiyun.refactor.module.viewmodel.SourceVMFactory.create(sourceApi);
    this.userApi = UserRepositoryFactory.create(apiService);
    this.userVM = com.ralraria.huiyun.refactor.module.viewmodel.UserVMFactory.create(userApi);
    this.notificationApi = NotificationRepositoryFactory.create(apiService);
    this.notificationVM =
        com.ralraria.huiyun.refactor.module.viewmodel.NotificationVMFactory.create(
            notificationApi);
    // videoApi takes a ClassRepository provider, and VideoVM is built over it.
    this.videoApi = ClassRepositoryFactory.create(apiService);
    this.videoVM = com.ralraria.huiyun.refactor.module.viewmodel.VideoVMFactory.create(videoApi);
    this.workApi = WorkPromptRepositoryFactory.create(apiService);
    this.workVM = com.ralraria.huiyun.refactor.module.viewmodel.WorkVMFactory.create(workApi);
    this.auditApi = AuditRepoFactory.create(apiService);
    this.auditVM = com.ralraria.huiyun.refactor.module.viewmodel.AuditVMFactory.create(auditApi);
    // Last pair: attendanceVM is the eighth view-model provider and completes the set that
    // viewModelMap reads.
    this.attendanceApi = AttendanceRepoFactory.create(apiService);
    this.attendanceVM =
        com.ralraria.huiyun.refactor.module.viewmodel.AttendanceVMFactory.create(attendanceApi);
  }

  /**
   * Public entry point for MainApp. It delegates to injectMainApp and does not use the instance
   * that method returns.
   */
  @Override
  public void inject(MainApp app) {
    injectMainApp(app);
  }

  /**
   * Builds one dispatcher over all 51 entries and passes it, with the app, to
   * BaseAppInjector.injectAndroidInjector. Returns the same instance it was given.
   */
  private MainApp injectMainApp(MainApp instance) {
    io.iotex.core.base.BaseAppInjector.injectAndroidInjector(instance, activityInjector());
    return instance;
  }

  /**
   * Maps 51 screen classes to their factory providers: 36 whose subcomponents inject through
   * BaseActivityInjector and 15 through BaseFragmentInjector. The 51 passed to newMapBuilder is
   * the expected size, matching the 51 puts. The raw Provider casts let each typed provider sit
   * under the wildcard value type. Each key class must equal the type its factory's create
   * accepts, because the dispatcher passes the looked-up instance straight to create; a mismatched
   * pair would throw ClassCastException at injection time.
   */
  private Map<Class<?>, Provider<dagger.android.AndroidInjector.Factory<?>>> activityInjectorMap() {
    return dagger.internal.MapBuilder
        .<Class<?>, Provider<dagger.android.AndroidInjector.Factory<?>>>newMapBuilder(51)
        .put(HomeActivity.class, (Provider) homeActivityFactory)
        .put(PrincipalWorkPromptActivity.class, (Provider) principalWorkPromptActivityFactory)
        .put(TeacherWorkPromptActivity.class, (Provider) teacherWorkPromptActivityFactory)
        .put(SplashActivity.class, (Provider) splashActivityFactory)
        .put(LoginActivity.class, (Provider) loginActivityFactory)
        .put(RegisterActivity.class, (Provider) registerActivityFactory)
        .put(PasswordActivity.class, (Provider) passwordActivityFactory)
        .put(RetrieveActivity.class, (Provider) retrieveActivityFactory)
        .put(VerificationActivity.class, (Provider) verificationActivityFactory)
        .put(ApplyForActivity.class, (Provider) applyForActivityFactory)
        .put(AttendSchoolActivity.class, (Provider) attendSchoolActivityFactory)
        .put(NotificationListActivity.class, (Provider) notificationListActivityFactory)
        .put(VideoListActivity.class, (Provider) videoListActivityFactory)
        .put(PlayVideoActivity.class, (Provider) playVideoActivityFactory)
        .put(PlayVideoActivityV2.class, (Provider) playVideoActivityV2Factory)
        .put(ManageReviewActivity.class, (Provider) manageReviewActivityFactory)
        .put(ReviewActionActivity.class, (Provider) reviewActionActivityFactory)
        .put(ServiceActivity.class, (Provider) serviceActivityFactory)
        .put(DeviceManageActivity.class, (Provider) deviceManageActivityFactory)
        .put(ProfileActivity.class, (Provider) profileActivityFactory)
        .put(OrderListActivity.class, (Provider) orderListActivityFactory)
        .put(ChangeClassActivity.class, (Provider) changeClassActivityFactory)
        .put(WXPayEntryActivity.class, (Provider) wxPayEntryActivityFactory)
        .put(BrowserActivity.class, (Provider) browserActivityFactory)
        .put(AttendanceManageActivity.class, (Provider) attendanceManageActivityFactory)
        .put(AttendanceListActivity.class, (Provider) attendanceListActivityFactory)
        .put(TeacherAttendanceActivity.class, (Provider) teacherAttendanceActivityFactory)
        .put(ControlAttendanceActivity.class, (Provider) controlAttendanceActivityFactory)
        .put(CameraActivity.class, (Provider) cameraActivityFactory)
        .put(AudienceManageActivity.class, (Provider) audienceManageActivityFactory)
        .put(AudienceManageClassActivity.class, (Provider) audienceManageClassActivityFactory)
        .put(FeedbackActivity.class, (Provider) feedbackActivityFactory)
        .put(NotificationManagerActivity.class, (Provider) notificationManagerActivityFactory)
        .put(PublishActivity.class, (Provider) publishActivityFactory)
        .put(NotificationDetailActivity.class, (Provider) notificationDetailActivityFactory)
        .put(FullScreenVideoActivity.class, (Provider) fullScreenVideoActivityFactory)
        .put(HomeTeacherFragment.class, (Provider) homeTeacherFragmentFactory)
        .put(HomeParentFragment.class, (Provider) homeParentFragmentFactory)
        .put(HomePresidentFragment.class, (Provider) homePresidentFragmentFactory)
        .put(ProfileFragment.class, (Provider) profileFragmentFactory)
        .put(PlayVideoFragment.class, (Provider) playVideoFragmentFactory)
        .put(PlayVideoFragmentV2.class, (Provider) playVideoFragmentV2Factory)
        .put(ReviewApplicationFragment.class, (Provider) reviewApplicationFragmentFactory)
        .put(TodoReviewFragment.class, (Provider) todoReviewFragmentFactory)
        .put(AttendSchoolFragment.class, (Provider) attendSchoolFragmentFactory)
        .put(ApplyListFragment.class, (Provider) applyListFragmentFactory)
        .put(StudentAttendanceFragment.class, (Provider) studentAttendanceFragmentFactory)
        .put(TeacherAttendanceFragment.class, (Provider) teacherAttendanceFragmentFactory)
        .put(TeacherAttendanceFragment2.class, (Provider) teacherAttendanceFragment2Factory)
        .put(AudienceListFragment.class, (Provider) audienceListFragmentFactory)
        .put(AudienceListClassFragment.class, (Provider) audienceListClassFragmentFactory).build();
  }

  /**
   * Keys the eight view-model classes to their providers. A view-model class left out of this map
   * cannot be reached through it. A new map is built on each call, but the providers inside are
   * the component's own fields.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
    return dagger.internal.MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(8)
        .put(AppVM.class, (Provider) appVM).put(SourceVM.class, (Provider) sourceVM)
        .put(UserVM.class, (Provider) userVM)
        .put(NotificationVM.class, (Provider) notificationVM)
        .put(VideoVM.class, (Provider) videoVM).put(WorkVM.class, (Provider) workVM)
        .put(AuditVM.class, (Provider) auditVM)
        .put(AttendanceVM.class, (Provider) attendanceVM).build();
  }

  /**
   * Returns a new ViewModelFactory over a new viewModelMap on every call. Each activity and
   * fragment injection calls this once, so no two injections receive the same factory object,
   * though all of them read the same eight providers.
   */
  private ViewModelFactory viewModelFactory() {
    return new ViewModelFactory(viewModelMap());
  }

  /**
   * appModule is assigned only in build. The first build creates a default AppModule and keeps it,
   * so a second build on the same Builder reuses that module but still yields a new component with
   * new providers and caches.
   */
  public static final class Builder {
    private AppModule appModule;

    /**
     * Private, so Builders come only from DaggerAppComponent.builder().
     */
    private Builder() {
    }

    public AppComponent build() {
      // null on the first build, which is the only time this Builder creates an AppModule.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerAppComponent(appModule);
    }
  }

  /**
   * Creates the subcomponent for a HomeActivity. checkNotNull throws NullPointerException on a
   * null activity before anything is built, and each create returns a new
   * HomeActivitySubcomponentImpl. Every factory class below applies the same check-then-construct
   * rule to its own screen class.
   */
  private final class HomeActivitySubcomponentFactory
      implements HomeActivitySubcomponent.Factory {
    @Override
    public HomeActivitySubcomponent create(HomeActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new HomeActivitySubcomponentImpl(activity);
    }
  }

  /**
   * A new instance comes from principalWorkPromptActivityFactory on each lookup. create rejects a
   * null activity with NullPointerException and otherwise returns a fresh subcomponent.
   */
  private final class PrincipalWorkPromptActivitySubcomponentFactory
      implements PrincipalWorkPromptActivitySubcomponent.Factory {
    @Override
    public PrincipalWorkPromptActivitySubcomponent create(
        PrincipalWorkPromptActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new PrincipalWorkPromptActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Each create yields a new TeacherWorkPromptActivitySubcomponentImpl, so no subcomponent is
   * reused across injections.
   */
  private final class TeacherWorkPromptActivitySubcomponentFactory
      implements TeacherWorkPromptActivitySubcomponent.Factory {
    @Override
    public TeacherWorkPromptActivitySubcomponent create(
        TeacherWorkPromptActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new TeacherWorkPromptActivitySubcomponentImpl(activity);
    }
  }

  /**
   * A null SplashActivity fails the precondition before the Impl constructor runs.
   */
  private final class SplashActivitySubcomponentFactory
      implements SplashActivitySubcomponent.Factory {
    @Override
    public SplashActivitySubcomponent create(SplashActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new SplashActivitySubcomponentImpl(activity);
    }
  }

  /**
   * The dispatcher passes the very LoginActivity it is injecting into create, then calls inject on
   * the result with that same instance.
   */
  private final class LoginActivitySubcomponentFactory
      implements LoginActivitySubcomponent.Factory {
    @Override
    public LoginActivitySubcomponent create(LoginActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new LoginActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Its one path in is registerActivityFactory.get() followed by create.
   */
  private final class RegisterActivitySubcomponentFactory
      implements RegisterActivitySubcomponent.Factory {
    @Override
    public RegisterActivitySubcomponent create(RegisterActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new RegisterActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Returns a new PasswordActivitySubcomponentImpl per call. The null check makes a missing
   * activity fail here rather than inside inject.
   */
  private final class PasswordActivitySubcomponentFactory
      implements PasswordActivitySubcomponent.Factory {
    @Override
    public PasswordActivitySubcomponent create(PasswordActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new PasswordActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the RetrieveActivity subcomponent. A fresh factory and a fresh Impl exist for each
   * injection.
   */
  private final class RetrieveActivitySubcomponentFactory
      implements RetrieveActivitySubcomponent.Factory {
    @Override
    public RetrieveActivitySubcomponent create(RetrieveActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new RetrieveActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the VerificationActivity subcomponent after the null check.
   */
  private final class VerificationActivitySubcomponentFactory
      implements VerificationActivitySubcomponent.Factory {
    @Override
    public VerificationActivitySubcomponent create(VerificationActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new VerificationActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the ApplyForActivity subcomponent. This is unrelated to the ApplyListFragment factory
   * further down.
   */
  private final class ApplyForActivitySubcomponentFactory
      implements ApplyForActivitySubcomponent.Factory {
    @Override
    public ApplyForActivitySubcomponent create(ApplyForActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new ApplyForActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the AttendSchoolActivity subcomponent. The fragment of a similar name has its own
   * factory class.
   */
  private final class AttendSchoolActivitySubcomponentFactory
      implements AttendSchoolActivitySubcomponent.Factory {
    @Override
    public AttendSchoolActivitySubcomponent create(AttendSchoolActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new AttendSchoolActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the NotificationListActivity subcomponent after rejecting null.
   */
  private final class NotificationListActivitySubcomponentFactory
      implements NotificationListActivitySubcomponent.Factory {
    @Override
    public NotificationListActivitySubcomponent create(NotificationListActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new NotificationListActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the VideoListActivity subcomponent after rejecting null.
   */
  private final class VideoListActivitySubcomponentFactory
      implements VideoListActivitySubcomponent.Factory {
    @Override
    public VideoListActivitySubcomponent create(VideoListActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new VideoListActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds subcomponents for PlayVideoActivity instances only, because the V2 class is keyed to
   * the next factory.
   */
  private final class PlayVideoActivitySubcomponentFactory
      implements PlayVideoActivitySubcomponent.Factory {
    @Override
    public PlayVideoActivitySubcomponent create(PlayVideoActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new PlayVideoActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds subcomponents for PlayVideoActivityV2. This class and the PlayVideoActivity factory
   * never handle each other's instances.
   */
  private final class PlayVideoActivityV2SubcomponentFactory
      implements PlayVideoActivityV2Subcomponent.Factory {
    @Override
    public PlayVideoActivityV2Subcomponent create(PlayVideoActivityV2 activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new PlayVideoActivityV2SubcomponentImpl(activity);
    }
  }

  /**
   * Builds the ManageReviewActivity subcomponent after the null check.
   */
  private final class ManageReviewActivitySubcomponentFactory
      implements ManageReviewActivitySubcomponent.Factory {
    @Override
    public ManageReviewActivitySubcomponent create(ManageReviewActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new ManageReviewActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the ReviewActionActivity subcomponent after the null check.
   */
  private final class ReviewActionActivitySubcomponentFactory
      implements ReviewActionActivitySubcomponent.Factory {
    @Override
    public ReviewActionActivitySubcomponent create(ReviewActionActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new ReviewActionActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the ServiceActivity subcomponent after the null check.
   */
  private final class ServiceActivitySubcomponentFactory
      implements ServiceActivitySubcomponent.Factory {
    @Override
    public ServiceActivitySubcomponent create(ServiceActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new ServiceActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the DeviceManageActivity subcomponent after the null check.
   */
  private final class DeviceManageActivitySubcomponentFactory
      implements DeviceManageActivitySubcomponent.Factory {
    @Override
    public DeviceManageActivitySubcomponent create(DeviceManageActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new DeviceManageActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the ProfileActivity subcomponent. ProfileFragment instances go to
   * ProfileFragmentSubcomponentFactory instead.
   */
  private final class ProfileActivitySubcomponentFactory
      implements ProfileActivitySubcomponent.Factory {
    @Override
    public ProfileActivitySubcomponent create(ProfileActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new ProfileActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the OrderListActivity subcomponent after the null check.
   */
  private final class OrderListActivitySubcomponentFactory
      implements OrderListActivitySubcomponent.Factory {
    @Override
    public OrderListActivitySubcomponent create(OrderListActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new OrderListActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the ChangeClassActivity subcomponent after the null check.
   */
  private final class ChangeClassActivitySubcomponentFactory
      implements ChangeClassActivitySubcomponent.Factory {
    @Override
    public ChangeClassActivitySubcomponent create(ChangeClassActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new ChangeClassActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the WXPayEntryActivity subcomponent after the null check.
   */
  private final class WXPayEntryActivitySubcomponentFactory
      implements WXPayEntryActivitySubcomponent.Factory {
    @Override
    public WXPayEntryActivitySubcomponent create(WXPayEntryActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new WXPayEntryActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the BrowserActivity subcomponent after the null check.
   */
  private final class BrowserActivitySubcomponentFactory
      implements BrowserActivitySubcomponent.Factory {
    @Override
    public BrowserActivitySubcomponent create(BrowserActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new BrowserActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the AttendanceManageActivity subcomponent after the null check.
   */
  private final class AttendanceManageActivitySubcomponentFactory
      implements AttendanceManageActivitySubcomponent.Factory {
    @Override
    public AttendanceManageActivitySubcomponent create(AttendanceManageActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new AttendanceManageActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the AttendanceListActivity subcomponent after the null check.
   */
  private final class AttendanceListActivitySubcomponentFactory
      implements AttendanceListActivitySubcomponent.Factory {
    @Override
    public AttendanceListActivitySubcomponent create(AttendanceListActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new AttendanceListActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the TeacherAttendanceActivity subcomponent. The two teacher-attendance fragments have
   * separate factories.
   */
  private final class TeacherAttendanceActivitySubcomponentFactory
      implements TeacherAttendanceActivitySubcomponent.Factory {
    @Override
    public TeacherAttendanceActivitySubcomponent create(TeacherAttendanceActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new TeacherAttendanceActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the ControlAttendanceActivity subcomponent after the null check.
   */
  private final class ControlAttendanceActivitySubcomponentFactory
      implements ControlAttendanceActivitySubcomponent.Factory {
    @Override
    public ControlAttendanceActivitySubcomponent create(ControlAttendanceActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new ControlAttendanceActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the CameraActivity subcomponent after the null check.
   */
  private final class CameraActivitySubcomponentFactory
      implements CameraActivitySubcomponent.Factory {
    @Override
    public CameraActivitySubcomponent create(CameraActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new CameraActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the AudienceManageActivity subcomponent after the null check.
   */
  private final class AudienceManageActivitySubcomponentFactory
      implements AudienceManageActivitySubcomponent.Factory {
    @Override
    public AudienceManageActivitySubcomponent create(AudienceManageActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new AudienceManageActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the AudienceManageClassActivity subcomponent after the null check.
   */
  private final class AudienceManageClassActivitySubcomponentFactory
      implements AudienceManageClassActivitySubcomponent.Factory {
    @Override
    public AudienceManageClassActivitySubcomponent create(AudienceManageClassActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new AudienceManageClassActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the FeedbackActivity subcomponent after the null check.
   */
  private final class FeedbackActivitySubcomponentFactory
      implements FeedbackActivitySubcomponent.Factory {
    @Override
    public FeedbackActivitySubcomponent create(FeedbackActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new FeedbackActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the NotificationManagerActivity subcomponent after the null check.
   */
  private final class NotificationManagerActivitySubcomponentFactory
      implements NotificationManagerActivitySubcomponent.Factory {
    @Override
    public NotificationManagerActivitySubcomponent create(NotificationManagerActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new NotificationManagerActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the PublishActivity subcomponent after the null check.
   */
  private final class PublishActivitySubcomponentFactory
      implements PublishActivitySubcomponent.Factory {
    @Override
    public PublishActivitySubcomponent create(PublishActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new PublishActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the NotificationDetailActivity subcomponent after the null check.
   */
  private final class NotificationDetailActivitySubcomponentFactory
      implements NotificationDetailActivitySubcomponent.Factory {
    @Override
    public NotificationDetailActivitySubcomponent create(NotificationDetailActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new NotificationDetailActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Builds the FullScreenVideoActivity subcomponent, the last activity factory class.
   */
  private final class FullScreenVideoActivitySubcomponentFactory
      implements FullScreenVideoActivitySubcomponent.Factory {
    @Override
    public FullScreenVideoActivitySubcomponent create(FullScreenVideoActivity activity) {
      dagger.internal.Preconditions.checkNotNull(activity);
      return new FullScreenVideoActivitySubcomponentImpl(activity);
    }
  }

  /**
   * First fragment factory. Its parameter is a fragment, and a null one throws
   * NullPointerException; otherwise each create returns a new HomeTeacherFragmentSubcomponentImpl.
   * The fragment factories below follow the same rule.
   */
  private final class HomeTeacherFragmentSubcomponentFactory
      implements HomeTeacherFragmentSubcomponent.Factory {
    @Override
    public HomeTeacherFragmentSubcomponent create(HomeTeacherFragment fragment) {
      dagger.internal.Preconditions.checkNotNull(fragment);
      return new HomeTeacherFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Builds the HomeParentFragment subcomponent after the null check.
   */
  private final class HomeParentFragmentSubcomponentFactory
      implements HomeParentFragmentSubcomponent.Factory {
    @Override
    public HomeParentFragmentSubcomponent create(HomeParentFragment fragment) {
      dagger.internal.Preconditions.checkNotNull(fragment);
      return new HomeParentFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Builds the HomePresidentFragment subcomponent after the null check.
   */
  private final class HomePresidentFragmentSubcomponentFactory
      implements HomePresidentFragmentSubcomponent.Factory {
    @Override
    public HomePresidentFragmentSubcomponent create(HomePresidentFragment fragment) {
      dagger.internal.Preconditions.checkNotNull(fragment);
      return new HomePresidentFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Builds the ProfileFragment subcomponent after the null check.
   */
  private final class ProfileFragmentSubcomponentFactory
      implements ProfileFragmentSubcomponent.Factory {
    @Override
    public ProfileFragmentSubcomponent create(ProfileFragment fragment) {
      dagger.internal.Preconditions.checkNotNull(fragment);
      return new ProfileFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Builds the PlayVideoFragment subcomponent after the null check.
   */
  private final class PlayVideoFragmentSubcomponentFactory
      implements PlayVideoFragmentSubcomponent.Factory {
    @Override
    public PlayVideoFragmentSubcomponent create(PlayVideoFragment fragment) {
      dagger.internal.Preconditions.checkNotNull(fragment);
      return new PlayVideoFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Builds the PlayVideoFragmentV2 subcomponent, separate from the PlayVideoFragment one.
   */
  private final class PlayVideoFragmentV2SubcomponentFactory
      implements PlayVideoFragmentV2Subcomponent.Factory {
    @Override
    public PlayVideoFragmentV2Subcomponent create(PlayVideoFragmentV2 fragment) {
      dagger.internal.Preconditions.checkNotNull(fragment);
      return new PlayVideoFragmentV2SubcomponentImpl(fragment);
    }
  }

  /**
   * Builds the ReviewApplicationFragment subcomponent after the null check.
   */
  private final class ReviewApplicationFragmentSubcomponentFactory
      implements ReviewApplicationFragmentSubcomponent.Factory {
    @Override
    public ReviewApplicationFragmentSubcomponent create(ReviewApplicationFragment fragment) {
      dagger.internal.Preconditions.checkNotNull(fragment);
      return new ReviewApplicationFragmentSubcomponentImpl(fragment);
    }
  }

  private final class TodoReviewFragmentSubcomponentFactory
      implements TodoReviewFragmentSubcomponent.Factory {
    @Override
    public TodoReviewFragmentSubcomponent create(TodoReviewFragment fragment) {
      dagger.internal.Preconditions.checkNotNull(fragment);
      return new TodoReviewFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Builds the AttendSchoolFragment subcomponent after the null check.
   */
  private final class AttendSchoolFragmentSubcomponentFactory
      implements AttendSchoolFragmentSubcomponent.Factory {
    @Override
    public AttendSchoolFragmentSubcomponent create(AttendSchoolFragment fragment) {
      dagger.internal.Preconditions.checkNotNull(fragment);
      return new AttendSchoolFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Builds the ApplyListFragment subcomponent after the null check.
   */
  private final class ApplyListFragmentSubcomponentFactory
      implements ApplyListFragmentSubcomponent.Factory {
    @Override
    public ApplyListFragmentSubcomponent create(ApplyListFragment fragment) {
      dagger.internal.Preconditions.checkNotNull(fragment);
      return new ApplyListFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Builds the StudentAttendanceFragment subcomponent after the null check.
   */
  private final class StudentAttendanceFragmentSubcomponentFactory
      implements StudentAttendanceFragmentSubcomponent.Factory {
    @Override
    public StudentAttendanceFragmentSubcomponent create(StudentAttendanceFragment fragment) {
      dagger.internal.Preconditions.checkNotNull(fragment);
      return new StudentAttendanceFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Builds the TeacherAttendanceFragment subcomponent after the null check.
   */
  private final class TeacherAttendanceFragmentSubcomponentFactory
      implements TeacherAttendanceFragmentSubcomponent.Factory {
    @Override
    public TeacherAttendanceFragmentSubcomponent create(TeacherAttendanceFragment fragment) {
      dagger.internal.Preconditions.checkNotNull(fragment);
      return new TeacherAttendanceFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Builds the TeacherAttendanceFragment2 subcomponent after the null check.
   */
  private final class TeacherAttendanceFragment2SubcomponentFactory
      implements TeacherAttendanceFragment2Subcomponent.Factory {
    @Override
    public TeacherAttendanceFragment2Subcomponent create(TeacherAttendanceFragment2 fragment) {
      dagger.internal.Preconditions.checkNotNull(fragment);
      return new TeacherAttendanceFragment2SubcomponentImpl(fragment);
    }
  }

  /**
   * Builds the AudienceListFragment subcomponent after the null check.
   */
  private final class AudienceListFragmentSubcomponentFactory
      implements AudienceListFragmentSubcomponent.Factory {
    @Override
    public AudienceListFragmentSubcomponent create(AudienceListFragment fragment) {
      dagger.internal.Preconditions.checkNotNull(fragment);
      return new AudienceListFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Builds the AudienceListClassFragment subcomponent, the last factory class.
   */
  private final class AudienceListClassFragmentSubcomponentFactory
      implements AudienceListClassFragmentSubcomponent.Factory {
    @Override
    public AudienceListClassFragmentSubcomponent create(AudienceListClassFragment fragment) {
      dagger.internal.Preconditions.checkNotNull(fragment);
      return new AudienceListClassFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Injects a HomeActivity through BaseActivityInjector in two calls: first a ViewModelFactory
   * over a new eight-entry viewModelMap, then a dispatcher over a new 51-entry
   * activityInjectorMap. Traced path: a dispatcher meets a HomeActivity, homeActivityFactory.get()
   * gives a new factory, create checks for null and builds this Impl, and inject lands here. Each
   * activity subcomponent below takes the same two steps, so every activity injection builds two
   * maps, one of 8 entries and one of 51.
   */
  private final class HomeActivitySubcomponentImpl implements HomeActivitySubcomponent {
    private HomeActivitySubcomponentImpl(HomeActivity activity) {

    }

    private HomeActivity injectHomeActivity(HomeActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }
  }

  /**
   * Gives a PrincipalWorkPromptActivity its ViewModelFactory and a new dispatcher, in that order.
   */
  private final class PrincipalWorkPromptActivitySubcomponentImpl
      implements PrincipalWorkPromptActivitySubcomponent {
    private PrincipalWorkPromptActivitySubcomponentImpl(PrincipalWorkPromptActivity activity) {

    }

    private PrincipalWorkPromptActivity injectPrincipalWorkPromptActivity(
        PrincipalWorkPromptActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(PrincipalWorkPromptActivity activity) {
      injectPrincipalWorkPromptActivity(activity);
    }
  }

  /**
   * Gives a TeacherWorkPromptActivity its ViewModelFactory and a new dispatcher, in that order.
   */
  private final class TeacherWorkPromptActivitySubcomponentImpl
      implements TeacherWorkPromptActivitySubcomponent {
    private TeacherWorkPromptActivitySubcomponentImpl(TeacherWorkPromptActivity activity) {

    }

    private TeacherWorkPromptActivity injectTeacherWorkPromptActivity(
        TeacherWorkPromptActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(TeacherWorkPromptActivity activity) {
      injectTeacherWorkPromptActivity(activity);
    }
  }

  /**
   * Gives a SplashActivity a ViewModelFactory and a dispatcher that again covers all 51 screen
   * classes.
   */
  private final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivity activity) {

    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }
  }

  /**
   * Gives a LoginActivity a ViewModelFactory and a new dispatcher. This is the end point of the
   * LoginActivity lookup traced at activityInjector.
   */
  private final class LoginActivitySubcomponentImpl implements LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivity activity) {

    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }
  }

  /**
   * Gives a RegisterActivity its ViewModelFactory and a new dispatcher.
   */
  private final class RegisterActivitySubcomponentImpl implements RegisterActivitySubcomponent {
    private RegisterActivitySubcomponentImpl(RegisterActivity activity) {

    }

    private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(RegisterActivity activity) {
      injectRegisterActivity(activity);
    }
  }

  /**
   * Gives a PasswordActivity its ViewModelFactory and a new dispatcher.
   */
  private final class PasswordActivitySubcomponentImpl implements PasswordActivitySubcomponent {
    private PasswordActivitySubcomponentImpl(PasswordActivity activity) {

    }

    private PasswordActivity injectPasswordActivity(PasswordActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(PasswordActivity activity) {
      injectPasswordActivity(activity);
    }
  }

  /**
   * Gives a RetrieveActivity its ViewModelFactory and a new dispatcher.
   */
  private final class RetrieveActivitySubcomponentImpl implements RetrieveActivitySubcomponent {
    private RetrieveActivitySubcomponentImpl(RetrieveActivity activity) {

    }

    private RetrieveActivity injectRetrieveActivity(RetrieveActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(RetrieveActivity activity) {
      injectRetrieveActivity(activity);
    }
  }

  /**
   * Gives a VerificationActivity its ViewModelFactory and a new dispatcher.
   */
  private final class VerificationActivitySubcomponentImpl
      implements VerificationActivitySubcomponent {
    private VerificationActivitySubcomponentImpl(VerificationActivity activity) {

    }

    private VerificationActivity injectVerificationActivity(
        VerificationActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(VerificationActivity activity) {
      injectVerificationActivity(activity);
    }
  }

  /**
   * Gives an ApplyForActivity its ViewModelFactory and a new dispatcher.
   */
  private final class ApplyForActivitySubcomponentImpl
      implements ApplyForActivitySubcomponent {
    private ApplyForActivitySubcomponentImpl(ApplyForActivity activity) {

    }

    private ApplyForActivity injectApplyForActivity(ApplyForActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(ApplyForActivity activity) {
      injectApplyForActivity(activity);
    }
  }

  /**
   * Gives an AttendSchoolActivity its ViewModelFactory and a new dispatcher.
   */
  private final class AttendSchoolActivitySubcomponentImpl
      implements AttendSchoolActivitySubcomponent {
    private AttendSchoolActivitySubcomponentImpl(AttendSchoolActivity activity) {

    }

    private AttendSchoolActivity injectAttendSchoolActivity(
        AttendSchoolActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(AttendSchoolActivity activity) {
      injectAttendSchoolActivity(activity);
    }
  }

  /**
   * Gives a NotificationListActivity its ViewModelFactory and a new dispatcher.
   */
  private final class NotificationListActivitySubcomponentImpl
      implements NotificationListActivitySubcomponent {
    private NotificationListActivitySubcomponentImpl(NotificationListActivity activity) {

    }

    private NotificationListActivity injectNotificationListActivity(
        NotificationListActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(NotificationListActivity activity) {
      injectNotificationListActivity(activity);
    }
  }

  /**
   * Gives a VideoListActivity its ViewModelFactory and a new dispatcher.
   */
  private final class VideoListActivitySubcomponentImpl implements VideoListActivitySubcomponent {
    private VideoListActivitySubcomponentImpl(VideoListActivity activity) {

    }

    private VideoListActivity injectVideoListActivity(VideoListActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(VideoListActivity activity) {
      injectVideoListActivity(activity);
    }
  }

  /**
   * Gives a PlayVideoActivity its ViewModelFactory and a new dispatcher.
   */
  private final class PlayVideoActivitySubcomponentImpl
      implements PlayVideoActivitySubcomponent {
    private PlayVideoActivitySubcomponentImpl(PlayVideoActivity activity) {

    }

    private PlayVideoActivity injectPlayVideoActivity(PlayVideoActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(PlayVideoActivity activity) {
      injectPlayVideoActivity(activity);
    }
  }

  /**
   * Gives a PlayVideoActivityV2 the same two injections as PlayVideoActivity, through a separate
   * subcomponent type.
   */
  private final class PlayVideoActivityV2SubcomponentImpl
      implements PlayVideoActivityV2Subcomponent {
    private PlayVideoActivityV2SubcomponentImpl(PlayVideoActivityV2 activity) {

    }

    private PlayVideoActivityV2 injectPlayVideoActivityV2(PlayVideoActivityV2 instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(PlayVideoActivityV2 activity) {
      injectPlayVideoActivityV2(activity);
    }
  }

  /**
   * Gives a ManageReviewActivity its ViewModelFactory and a new dispatcher.
   */
  private final class ManageReviewActivitySubcomponentImpl
      implements ManageReviewActivitySubcomponent {
    private ManageReviewActivitySubcomponentImpl(ManageReviewActivity activity) {

    }

    private ManageReviewActivity injectManageReviewActivity(
        ManageReviewActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(ManageReviewActivity activity) {
      injectManageReviewActivity(activity);
    }
  }

  /**
   * Gives a ReviewActionActivity its ViewModelFactory and a new dispatcher.
   */
  private final class ReviewActionActivitySubcomponentImpl
      implements ReviewActionActivitySubcomponent {
    private ReviewActionActivitySubcomponentImpl(ReviewActionActivity activity) {

    }

    private ReviewActionActivity injectReviewActionActivity(
        ReviewActionActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(ReviewActionActivity activity) {
      injectReviewActionActivity(activity);
    }
  }

  /**
   * Gives a ServiceActivity its ViewModelFactory and a new dispatcher.
   */
  private final class ServiceActivitySubcomponentImpl implements ServiceActivitySubcomponent {
    private ServiceActivitySubcomponentImpl(ServiceActivity activity) {

    }

    private ServiceActivity injectServiceActivity(ServiceActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(ServiceActivity activity) {
      injectServiceActivity(activity);
    }
  }

  /**
   * Gives a DeviceManageActivity its ViewModelFactory and a new dispatcher.
   */
  private final class DeviceManageActivitySubcomponentImpl
      implements DeviceManageActivitySubcomponent {
    private DeviceManageActivitySubcomponentImpl(DeviceManageActivity activity) {

    }

    private DeviceManageActivity injectDeviceManageActivity(
        DeviceManageActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(DeviceManageActivity activity) {
      injectDeviceManageActivity(activity);
    }
  }

  /**
   * Gives a ProfileActivity both injections. ProfileFragment, handled further down, gets only the
   * ViewModelFactory.
   */
  private final class ProfileActivitySubcomponentImpl implements ProfileActivitySubcomponent {
    private ProfileActivitySubcomponentImpl(ProfileActivity activity) {

    }

    private ProfileActivity injectProfileActivity(ProfileActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(ProfileActivity activity) {
      injectProfileActivity(activity);
    }
  }

  /**
   * Gives an OrderListActivity its ViewModelFactory and a new dispatcher.
   */
  private final class OrderListActivitySubcomponentImpl
      implements OrderListActivitySubcomponent {
    private OrderListActivitySubcomponentImpl(OrderListActivity activity) {

    }

    private OrderListActivity injectOrderListActivity(OrderListActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(OrderListActivity activity) {
      injectOrderListActivity(activity);
    }
  }

  /**
   * Gives a ChangeClassActivity its ViewModelFactory and a new dispatcher.
   */
  private final class ChangeClassActivitySubcomponentImpl
      implements ChangeClassActivitySubcomponent {
    private ChangeClassActivitySubcomponentImpl(ChangeClassActivity activity) {

    }

    private ChangeClassActivity injectChangeClassActivity(ChangeClassActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(ChangeClassActivity activity) {
      injectChangeClassActivity(activity);
    }
  }

  /**
   * Gives a WXPayEntryActivity its ViewModelFactory and a new dispatcher, the same as the page
   * activities.
   */
  private final class WXPayEntryActivitySubcomponentImpl
      implements WXPayEntryActivitySubcomponent {
    private WXPayEntryActivitySubcomponentImpl(WXPayEntryActivity activity) {

    }

    private WXPayEntryActivity injectWXPayEntryActivity(WXPayEntryActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(WXPayEntryActivity activity) {
      injectWXPayEntryActivity(activity);
    }
  }

  /**
   * Gives a BrowserActivity its ViewModelFactory and a new dispatcher.
   */
  private final class BrowserActivitySubcomponentImpl implements BrowserActivitySubcomponent {
    private BrowserActivitySubcomponentImpl(BrowserActivity activity) {

    }

    private BrowserActivity injectBrowserActivity(BrowserActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(BrowserActivity activity) {
      injectBrowserActivity(activity);
    }
  }

  /**
   * Gives an AttendanceManageActivity its ViewModelFactory and a new dispatcher.
   */
  private final class AttendanceManageActivitySubcomponentImpl
      implements AttendanceManageActivitySubcomponent {
    private AttendanceManageActivitySubcomponentImpl(AttendanceManageActivity activity) {

    }

    private AttendanceManageActivity injectAttendanceManageActivity(
        AttendanceManageActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(AttendanceManageActivity activity) {
      injectAttendanceManageActivity(activity);
    }
  }

  /**
   * Gives an AttendanceListActivity its ViewModelFactory and a new dispatcher.
   */
  private final class AttendanceListActivitySubcomponentImpl
      implements AttendanceListActivitySubcomponent {
    private AttendanceListActivitySubcomponentImpl(AttendanceListActivity activity) {

    }

    private AttendanceListActivity injectAttendanceListActivity(
        AttendanceListActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(AttendanceListActivity activity) {
      injectAttendanceListActivity(activity);
    }
  }

  /**
   * Gives a TeacherAttendanceActivity its ViewModelFactory and a new dispatcher.
   */
  private final class TeacherAttendanceActivitySubcomponentImpl
      implements TeacherAttendanceActivitySubcomponent {
    private TeacherAttendanceActivitySubcomponentImpl(TeacherAttendanceActivity activity) {

    }

    private TeacherAttendanceActivity injectTeacherAttendanceActivity(
        TeacherAttendanceActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(TeacherAttendanceActivity activity) {
      injectTeacherAttendanceActivity(activity);
    }
  }

  /**
   * Gives a ControlAttendanceActivity its ViewModelFactory and a new dispatcher.
   */
  private final class ControlAttendanceActivitySubcomponentImpl
      implements ControlAttendanceActivitySubcomponent {
    private ControlAttendanceActivitySubcomponentImpl(ControlAttendanceActivity activity) {

    }

    private ControlAttendanceActivity injectControlAttendanceActivity(
        ControlAttendanceActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(ControlAttendanceActivity activity) {
      injectControlAttendanceActivity(activity);
    }
  }

  /**
   * Gives a CameraActivity its ViewModelFactory and a new dispatcher.
   */
  private final class CameraActivitySubcomponentImpl implements CameraActivitySubcomponent {
    private CameraActivitySubcomponentImpl(CameraActivity activity) {

    }

    private CameraActivity injectCameraActivity(CameraActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(CameraActivity activity) {
      injectCameraActivity(activity);
    }
  }

  /**
   * Gives an AudienceManageActivity its ViewModelFactory and a new dispatcher.
   */
  private final class AudienceManageActivitySubcomponentImpl
      implements AudienceManageActivitySubcomponent {
    private AudienceManageActivitySubcomponentImpl(AudienceManageActivity activity) {

    }

    private AudienceManageActivity injectAudienceManageActivity(
        AudienceManageActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(AudienceManageActivity activity) {
      injectAudienceManageActivity(activity);
    }
  }

  /**
   * Gives an AudienceManageClassActivity its ViewModelFactory and a new dispatcher.
   */
  private final class AudienceManageClassActivitySubcomponentImpl
      implements AudienceManageClassActivitySubcomponent {
    private AudienceManageClassActivitySubcomponentImpl(AudienceManageClassActivity activity) {

    }

    private AudienceManageClassActivity injectAudienceManageClassActivity(
        AudienceManageClassActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(AudienceManageClassActivity activity) {
      injectAudienceManageClassActivity(activity);
    }
  }

  /**
   * Gives a FeedbackActivity its ViewModelFactory and a new dispatcher.
   */
  private final class FeedbackActivitySubcomponentImpl implements FeedbackActivitySubcomponent {
    private FeedbackActivitySubcomponentImpl(FeedbackActivity activity) {

    }

    private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(FeedbackActivity activity) {
      injectFeedbackActivity(activity);
    }
  }

  /**
   * Gives a NotificationManagerActivity its ViewModelFactory and a new dispatcher.
   */
  private final class NotificationManagerActivitySubcomponentImpl
      implements NotificationManagerActivitySubcomponent {
    private NotificationManagerActivitySubcomponentImpl(NotificationManagerActivity activity) {

    }

    private NotificationManagerActivity injectNotificationManagerActivity(
        NotificationManagerActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(NotificationManagerActivity activity) {
      injectNotificationManagerActivity(activity);
    }
  }

  /**
   * Gives a PublishActivity its ViewModelFactory and a new dispatcher.
   */
  private final class PublishActivitySubcomponentImpl implements PublishActivitySubcomponent {
    private PublishActivitySubcomponentImpl(PublishActivity activity) {

    }

    private PublishActivity injectPublishActivity(PublishActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(PublishActivity activity) {
      injectPublishActivity(activity);
    }
  }

  /**
   * Gives a NotificationDetailActivity its ViewModelFactory and a new dispatcher.
   */
  private final class NotificationDetailActivitySubcomponentImpl
      implements NotificationDetailActivitySubcomponent {
    private NotificationDetailActivitySubcomponentImpl(NotificationDetailActivity activity) {

    }

    private NotificationDetailActivity injectNotificationDetailActivity(
        NotificationDetailActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(NotificationDetailActivity activity) {
      injectNotificationDetailActivity(activity);
    }
  }

  /**
   * Gives a FullScreenVideoActivity its ViewModelFactory and a new dispatcher. This is the last
   * activity subcomponent.
   */
  private final class FullScreenVideoActivitySubcomponentImpl
      implements FullScreenVideoActivitySubcomponent {
    private FullScreenVideoActivitySubcomponentImpl(FullScreenVideoActivity activity) {

    }

    private FullScreenVideoActivity injectFullScreenVideoActivity(
        FullScreenVideoActivity instance) {
      io.iotex.core.base.BaseActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      io.iotex.core.base.BaseActivityInjector.injectAndroidInjector(instance, activityInjector());
      return instance;
    }

    @Override
    public void inject(FullScreenVideoActivity activity) {
      injectFullScreenVideoActivity(activity);
    }
  }

  /**
   * Injects a HomeTeacherFragment with one call to BaseFragmentInjector, passing a new
   * ViewModelFactory. Unlike the activity subcomponents it builds no dispatcher, so a fragment
   * injection builds only the eight-entry view-model map. Every fragment subcomponent below takes
   * this single step.
   */
  private final class HomeTeacherFragmentSubcomponentImpl
      implements HomeTeacherFragmentSubcomponent {
    private HomeTeacherFragmentSubcomponentImpl(HomeTeacherFragment fragment) {

    }

    private HomeTeacherFragment injectHomeTeacherFragment(HomeTeacherFragment instance) {
      io.iotex.core.base.BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    @Override
    public void inject(HomeTeacherFragment fragment) {
      injectHomeTeacherFragment(fragment);
    }
  }

  /**
   * Sets only a new ViewModelFactory on a HomeParentFragment.
   */
  private final class HomeParentFragmentSubcomponentImpl
      implements HomeParentFragmentSubcomponent {
    private HomeParentFragmentSubcomponentImpl(HomeParentFragment fragment) {

    }

    private HomeParentFragment injectHomeParentFragment(HomeParentFragment instance) {
      io.iotex.core.base.BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    @Override
    public void inject(HomeParentFragment fragment) {
      injectHomeParentFragment(fragment);
    }
  }

  /**
   * Sets only a new ViewModelFactory on a HomePresidentFragment.
   */
  private final class HomePresidentFragmentSubcomponentImpl
      implements HomePresidentFragmentSubcomponent {
    private HomePresidentFragmentSubcomponentImpl(HomePresidentFragment fragment) {

    }

    private HomePresidentFragment injectHomePresidentFragment(
        HomePresidentFragment instance) {
      io.iotex.core.base.BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    @Override
    public void inject(HomePresidentFragment fragment) {
      injectHomePresidentFragment(fragment);
    }
  }

  /**
   * Sets only a new ViewModelFactory on a ProfileFragment.
   */
  private final class ProfileFragmentSubcomponentImpl
      implements ProfileFragmentSubcomponent {
    private ProfileFragmentSubcomponentImpl(ProfileFragment fragment) {

    }

    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      io.iotex.core.base.BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    @Override
    public void inject(ProfileFragment fragment) {
      injectProfileFragment(fragment);
    }
  }

  /**
   * Sets only a new ViewModelFactory on a PlayVideoFragment.
   */
  private final class PlayVideoFragmentSubcomponentImpl
      implements PlayVideoFragmentSubcomponent {
    private PlayVideoFragmentSubcomponentImpl(PlayVideoFragment fragment) {

    }

    private PlayVideoFragment injectPlayVideoFragment(PlayVideoFragment instance) {
      io.iotex.core.base.BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    @Override
    public void inject(PlayVideoFragment fragment) {
      injectPlayVideoFragment(fragment);
    }
  }

  /**
   * Sets only a new ViewModelFactory on a PlayVideoFragmentV2.
   */
  private final class PlayVideoFragmentV2SubcomponentImpl
      implements PlayVideoFragmentV2Subcomponent {
    private PlayVideoFragmentV2SubcomponentImpl(PlayVideoFragmentV2 fragment) {

    }

    private PlayVideoFragmentV2 injectPlayVideoFragmentV2(PlayVideoFragmentV2 instance) {
      io.iotex.core.base.BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    @Override
    public void inject(PlayVideoFragmentV2 fragment) {
      injectPlayVideoFragmentV2(fragment);
    }
  }

  /**
   * Sets only a new ViewModelFactory on a ReviewApplicationFragment.
   */
  private final class ReviewApplicationFragmentSubcomponentImpl
      implements ReviewApplicationFragmentSubcomponent {
    private ReviewApplicationFragmentSubcomponentImpl(ReviewApplicationFragment fragment) {

    }

    private ReviewApplicationFragment injectReviewApplicationFragment(
        ReviewApplicationFragment instance) {
      io.iotex.core.base.BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    @Override
    public void inject(ReviewApplicationFragment fragment) {
      injectReviewApplicationFragment(fragment);
    }
  }

  private final class TodoReviewFragmentSubcomponentImpl
      implements TodoReviewFragmentSubcomponent {
    private TodoReviewFragmentSubcomponentImpl(TodoReviewFragment fragment) {

    }

    private TodoReviewFragment injectTodoReviewFragment(TodoReviewFragment instance) {
      io.iotex.core.base.BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    @Override
    public void inject(TodoReviewFragment fragment) {
      injectTodoReviewFragment(fragment);
    }
  }

  /**
   * Sets only a new ViewModelFactory on an AttendSchoolFragment.
   */
  private final class AttendSchoolFragmentSubcomponentImpl
      implements AttendSchoolFragmentSubcomponent {
    private AttendSchoolFragmentSubcomponentImpl(AttendSchoolFragment fragment) {

    }

    private AttendSchoolFragment injectAttendSchoolFragment(
        AttendSchoolFragment instance) {
      io.iotex.core.base.BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    @Override
    public void inject(AttendSchoolFragment fragment) {
      injectAttendSchoolFragment(fragment);
    }
  }

  /**
   * Sets only a new ViewModelFactory on an ApplyListFragment.
   */
  private final class ApplyListFragmentSubcomponentImpl
      implements ApplyListFragmentSubcomponent {
    private ApplyListFragmentSubcomponentImpl(ApplyListFragment fragment) {

    }

    private ApplyListFragment injectApplyListFragment(ApplyListFragment instance) {
      io.iotex.core.base.BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    @Override
    public void inject(ApplyListFragment fragment) {
      injectApplyListFragment(fragment);
    }
  }

  /**
   * Sets only a new ViewModelFactory on a StudentAttendanceFragment, through BaseFragmentInjector
   * even though its class is imported from the activities.attendance package.
   */
  private final class StudentAttendanceFragmentSubcomponentImpl
      implements StudentAttendanceFragmentSubcomponent {
    private StudentAttendanceFragmentSubcomponentImpl(StudentAttendanceFragment fragment) {

    }

    private StudentAttendanceFragment injectStudentAttendanceFragment(
        StudentAttendanceFragment instance) {
      io.iotex.core.base.BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    @Override
    public void inject(StudentAttendanceFragment fragment) {
      injectStudentAttendanceFragment(fragment);
    }
  }

  /**
   * Sets only a new ViewModelFactory on a TeacherAttendanceFragment.
   */
  private final class TeacherAttendanceFragmentSubcomponentImpl
      implements TeacherAttendanceFragmentSubcomponent {
    private TeacherAttendanceFragmentSubcomponentImpl(TeacherAttendanceFragment fragment) {

    }

    private TeacherAttendanceFragment injectTeacherAttendanceFragment(
        TeacherAttendanceFragment instance) {
      io.iotex.core.base.BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    @Override
    public void inject(TeacherAttendanceFragment fragment) {
      injectTeacherAttendanceFragment(fragment);
    }
  }

  /**
   * Sets only a new ViewModelFactory on a TeacherAttendanceFragment2.
   */
  private final class TeacherAttendanceFragment2SubcomponentImpl
      implements TeacherAttendanceFragment2Subcomponent {
    private TeacherAttendanceFragment2SubcomponentImpl(TeacherAttendanceFragment2 fragment) {

    }

    private TeacherAttendanceFragment2 injectTeacherAttendanceFragment2(
        TeacherAttendanceFragment2 instance) {
      io.iotex.core.base.BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    @Override
    public void inject(TeacherAttendanceFragment2 fragment) {
      injectTeacherAttendanceFragment2(fragment);
    }
  }

  /**
   * Sets only a new ViewModelFactory on an AudienceListFragment.
   */
  private final class AudienceListFragmentSubcomponentImpl
      implements AudienceListFragmentSubcomponent {
    private AudienceListFragmentSubcomponentImpl(AudienceListFragment fragment) {

    }

    private AudienceListFragment injectAudienceListFragment(AudienceListFragment instance) {
      io.iotex.core.base.BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    @Override
    public void inject(AudienceListFragment fragment) {
      injectAudienceListFragment(fragment);
    }
  }

  /**
   * Sets only a new ViewModelFactory on an AudienceListClassFragment, the last of the 51
   * subcomponents.
   */
  private final class AudienceListClassFragmentSubcomponentImpl
      implements AudienceListClassFragmentSubcomponent {
    private AudienceListClassFragmentSubcomponentImpl(AudienceListClassFragment fragment) {

    }

    private AudienceListClassFragment injectAudienceListClassFragment(
        AudienceListClassFragment instance) {
      io.iotex.core.base.BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    @Override
    public void inject(AudienceListClassFragment fragment) {
      injectAudienceListClassFragment(fragment);
    }
  }
}
