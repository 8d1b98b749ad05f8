package com.rennonix.ga.base.file;

import com.rennonix.ga.base.config.AppConfig;

import unnamed.DirectoryFileSpace;

@Deprecated
public class BaseFileSpaceCenter
  implements FileSpaceCenter
{
  private static FileSpaceCenter sInstance = null;

  /**
   * Lazily creates the only instance; synchronized so concurrent first calls cannot build two.
   */
  public static synchronized FileSpaceCenter getsInstance() {
    if (sInstance == null) {
      sInstance = new BaseFileSpaceCenter();
    }
    return sInstance;
  }

  /**
   * Private, so getsInstance is the only way to obtain one.
   */
  private BaseFileSpaceCenter() {
  }

  @Override
  public FileSpaceCenter.IFileSpace getAppPersistenceSpace(String name) {
    // Each call builds a new space and reads the path from AppConfig again, so results are never
    // shared between calls.
    return new DirectoryFileSpace(AppConfig.getAppPersistenceDirPath(name), (byte) 0);
  }
  @Override
  public FileSpaceCenter.IFileSpace getAppLogSpace() { return new DirectoryFileSpace(AppConfig.getAppLogDirPath(), (byte) 0); }
  @Override
  public FileSpaceCenter.IFileSpace getAppVoiceSpace() {
    return new DirectoryFileSpace(AppConfig.getAppVoiceDirPath(), (byte) 0);
  }
  @Override
  public FileSpaceCenter.IFileSpace getAppImageSpace() {
    return new DirectoryFileSpace(AppConfig.getAppImageDirPath(), (byte) 0);
  }
  @Override
  public FileSpaceCenter.IFileSpace getAppFileSpace() {
    return new DirectoryFileSpace(AppConfig.getAppFileDirPath(), (byte) 0);
  }
  @Override
  public FileSpaceCenter.IFileSpace getAppFaceSpace() {
    return new DirectoryFileSpace(AppConfig.getAppFaceDirPath(), (byte) 0);
  }
  @Override
  public FileSpaceCenter.IFileSpace getAppTempFileSpace() {
    return new DirectoryFileSpace(AppConfig.getAppTempDirPath(), (byte) 0);
  }
  @Override
  public FileSpaceCenter.IFileSpace getAppThumbDirPath() {
    // Despite the DirPath name, this returns a space like the other getters.
    return new DirectoryFileSpace(AppConfig.getAppThumbDirPath(), (byte) 0);
  }
  @Override
  public FileSpaceCenter.IFileSpace getUserVoiceSpace(int userId) {
    return new DirectoryFileSpace(AppConfig.getUserVoiceDirPath(userId), (byte) 0);
  }
  @Override
  public FileSpaceCenter.IFileSpace getUserImageSpace(int userId) {
    return new DirectoryFileSpace(AppConfig.getUserImageDirPath(userId), (byte) 0);
  }
  @Override
  public FileSpaceCenter.IFileSpace getUserFileSpace(int userId) {
    return new DirectoryFileSpace(AppConfig.getUserFilePath(userId), (byte) 0);
  }
  @Override
  public FileSpaceCenter.IFileSpace getUserFaceSpace(int userId) {
    return new DirectoryFileSpace(AppConfig.getUserFaceDirPath(userId), (byte) 0);
  }
  @Override
  public FileSpaceCenter.IFileSpace getUserFileTempSpace(int userId) {
    return new DirectoryFileSpace(AppConfig.getUserTempDirPath(userId), (byte) 0);
  }
  @Override
  public FileSpaceCenter.IFileSpace getUserThumbDirPath(int userId) {
    return new DirectoryFileSpace(AppConfig.getUserThumbPath(userId), (byte) 0);
  }
}
