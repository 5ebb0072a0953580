package com.dratetix.driver.model;

import java.io.Serializable;
import java.util.List;

/**
 * Car form parameters (getParamList): services, colours and brands with models.
 */
public class CarParamModel {
    private List<ServiceListBean> serviceList;
    private List<ServiceListBean.ProjectsBean> allProjects;
    private List<String> colorList;
    private List<ModelListBean> modelList;

    public List<ServiceListBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<ServiceListBean> serviceList) {
        this.serviceList = serviceList;
    }

    public List<ServiceListBean.ProjectsBean> getAllProjects() {
        return allProjects;
    }

    public void setAllProjects(List<ServiceListBean.ProjectsBean> allProjects) {
        this.allProjects = allProjects;
    }

    public List<String> getColorList() {
        return colorList;
    }

    public void setColorList(List<String> colorList) {
        this.colorList = colorList;
    }

    public List<ModelListBean> getModelList() {
        return modelList;
    }

    public void setModelList(List<ModelListBean> modelList) {
        this.modelList = modelList;
    }

    /**
     * A service type with its projects.
     */
    public static class ServiceListBean {
        private String serviceTypeStr;
        private List<ProjectsBean> projects;

        public String getServiceTypeStr() {
            return serviceTypeStr;
        }

        public void setServiceTypeStr(String serviceTypeStr) {
            this.serviceTypeStr = serviceTypeStr;
        }

        public List<ProjectsBean> getProjects() {
            return projects;
        }

        public void setProjects(List<ProjectsBean> projects) {
            this.projects = projects;
        }

        // The wheel pickers show an item by its toString.
        @Override
        public String toString() {
            return serviceTypeStr;
        }

        /**
         * A service project; checked is the local selection state.
         */
        public static class ProjectsBean {
            private String serviceProject;
            private String serviceProjectName;
            private boolean checked;

            public String getServiceProject() {
                return serviceProject;
            }

            public void setServiceProject(String serviceProject) {
                this.serviceProject = serviceProject;
            }

            public String getServiceProjectName() {
                return serviceProjectName;
            }

            public void setServiceProjectName(String serviceProjectName) {
                this.serviceProjectName = serviceProjectName;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            // The wheel pickers show an item by its toString.
            @Override
            public String toString() {
                return serviceProjectName;
            }
        }
    }

    /**
     * A brand with its models; Serializable, it travels in the extras.
     */
    public static class ModelListBean implements Serializable {
        private List<ModelsBean> models;

        public List<ModelsBean> getModels() {
            return models;
        }

        public void setModels(List<ModelsBean> models) {
            this.models = models;
        }

        /**
         * One car model.
         */
        public static class ModelsBean implements Serializable {
            private String modelId;
            private String modelName;

            public String getModelId() {
                return modelId;
            }

            public void setModelId(String modelId) {
                this.modelId = modelId;
            }

            public String getModelName() {
                return modelName;
            }

            public void setModelName(String modelName) {
                this.modelName = modelName;
            }
        }
    }
}
